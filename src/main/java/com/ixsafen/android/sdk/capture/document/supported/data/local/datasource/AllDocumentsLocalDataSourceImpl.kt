/*
 * Serves the supported-document list and the map of country codes to native names from bundled raw
 * JSON resources. Each is read and decoded on first request, then cached in a field for later
 * calls. allSupportedDocuments decodes into SupportedDocuments and passes the result through the
 * mapper, while the native-name lookup decodes straight into a string map.
 */
package com.ixsafen.android.sdk.capture.document.supported.data.local.datasource

import com.ixsafen.android.sdk.capture.R
import com.ixsafen.android.sdk.capture.document.supported.data.SupportedDocumentMapper
import com.ixsafen.android.sdk.capture.document.supported.data.remote.datasource.AllDocumentsDataSource
import com.ixsafen.android.sdk.capture.internal.ui.countryselection.SupportedDocument
import com.ixsafen.android.sdk.capture.utils.RawResourceReader
import com.ixsafen.api.client.data.SupportedDocuments
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json

internal open class AllDocumentsLocalDataSourceImpl(
    private val resourceReader: RawResourceReader,
    private val jsonParser: Json,
    private val documentMapper: SupportedDocumentMapper,
) : AllDocumentsDataSource {

    private var supportedDocuments: List<SupportedDocument> = emptyList()
    override fun allSupportedDocuments(): List<SupportedDocument> {
        // The cache is detected by emptiness, so if the mapped list comes out empty, every call
        // reads and parses the resource again.
        if (supportedDocuments.isEmpty()) {
            val serializedData = resourceReader.read(R.raw.ixsafen_supported_documents)
            val rawEntries = jsonParser.decodeFromString<SupportedDocuments>(serializedData)
            supportedDocuments = documentMapper.mapSupportedDocuments(rawEntries)
        }

        return supportedDocuments
    }

    private var countryCodeNativeNameMap: Map<String, String> = emptyMap()
    override fun getSupportedCountriesNativeNames(): Map<String, String> {
        // Same emptiness test as above: an empty decoded map is re-read and re-parsed on every
        // call.
        if (countryCodeNativeNameMap.isEmpty()) {
            val serializedData = resourceReader.read(R.raw.ixsafen_country_code_native_name_map)
            countryCodeNativeNameMap = jsonParser.decodeFromString<Map<String, String>>(serializedData)
        }

        return countryCodeNativeNameMap
    }
}
