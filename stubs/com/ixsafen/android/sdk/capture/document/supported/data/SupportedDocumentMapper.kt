// Stand-in for the capture SDK (not served): turns the supported-documents file into the documents
// the country selection offers; an issuer or type the SDK doesn't know is left out.
package com.ixsafen.android.sdk.capture.document.supported.data

import com.ixsafen.android.sdk.capture.DocumentType
import com.ixsafen.android.sdk.capture.internal.ui.countryselection.SupportedDocument
import com.ixsafen.android.sdk.capture.utils.CountryCode
import com.ixsafen.api.client.data.SupportedDocuments

class SupportedDocumentMapper {
    fun mapSupportedDocuments(documents: SupportedDocuments): List<SupportedDocument> =
        documents.docs.mapNotNull { doc ->
            val country = CountryCode.values().firstOrNull { it.name.equals(doc.issuerCountry, ignoreCase = true) }
            val type = DocumentType.values().firstOrNull { it.name.equals(doc.docType, ignoreCase = true) }
            if (country == null || type == null) null else SupportedDocument(country, type)
        }
}
