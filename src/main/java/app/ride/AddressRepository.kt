/*
 * Packs address document requests into Bundles and passes them to the api helpers on the IO
 * dispatcher, returning their Result as is. requestRemote creates a document from a kind and an
 * address, and validateRemote moves an existing document to the validation_asked state.
 */
package app.ride

import android.os.Bundle
import app.api.ApiClient
import app.api.createDocument
import app.api.updateDocument
import app.model.UniversignDocumentBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AddressRepository(private val apiManager: ApiClient) : RemoteSource {
    override suspend fun requestRemote(kind: UniversignDocumentBean.DocumentKind, street: String, postalCode: String, city: String, flag: Boolean): Result<UniversignDocumentBean> {
        return withContext(Dispatchers.IO) {
            var b = Bundle()
            // The enum constant's name is sent, not its ordinal.
            b.putString("kind", kind.name)
            b.putString("street", street)
            b.putString("postal_code", postalCode)
            b.putString("city", city)
            return@withContext createDocument(apiManager, b)
        }
    }

    override suspend fun validateRemote(documentId: String?): Result<Boolean> {
        return withContext(Dispatchers.IO) {
            var b = Bundle()
            b.putString("state", "validation_asked")
            // documentId may be null and is handed on unchanged.
            return@withContext updateDocument(apiManager, b, documentId)
        }
    }
}
