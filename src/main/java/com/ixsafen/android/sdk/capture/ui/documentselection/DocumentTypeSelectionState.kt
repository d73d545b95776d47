/*
 * Models document-type selection as a closed set of states, so a when over them is exhaustive
 * without an else branch.
 */
package com.ixsafen.android.sdk.capture.ui.documentselection

import com.ixsafen.android.sdk.capture.DocumentType
import com.ixsafen.android.sdk.capture.document.DocumentPages
import com.ixsafen.android.sdk.capture.utils.CountryCode

internal sealed interface DocumentTypeSelectionState {
    object NoCountrySelected : DocumentTypeSelectionState

    data class CountrySelected(
        val countryCode: CountryCode,
    ) : DocumentTypeSelectionState

    object LoadingDocumentsFailed : DocumentTypeSelectionState

    /**
     * Carries the country forward with the chosen type; both generic fields are nullable.
     */
    data class DocumentTypeSelected(
        val countryCode: CountryCode,
        val documentType: DocumentType,
        val genericDocTitle: String?,
        val genericDocPages: DocumentPages?,
    ) : DocumentTypeSelectionState
}
