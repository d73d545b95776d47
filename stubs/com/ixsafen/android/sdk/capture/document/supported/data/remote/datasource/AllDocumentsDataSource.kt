// Stand-in for the capture SDK (not served): where the supported documents and countries come from.
package com.ixsafen.android.sdk.capture.document.supported.data.remote.datasource

import com.ixsafen.android.sdk.capture.internal.ui.countryselection.SupportedDocument

interface AllDocumentsDataSource {
    fun allSupportedDocuments(): List<SupportedDocument>

    fun getSupportedCountriesNativeNames(): Map<String, String>
}
