/*
 * Declares remote calls that request a document of a given kind for a profile and validate a
 * possibly null signer id.
 */
package app.ride

import app.model.UniversignDocumentBean

interface RemoteSource {
    suspend fun requestRemote(
        documentType: UniversignDocumentBean.DocumentKind,
        profileId: String,
        callbackUrl: String,
        transactionId: String,
        directLink: Boolean
    ): Result<UniversignDocumentBean>
    suspend fun validateRemote(signerId: String?): Result<Boolean>
}
