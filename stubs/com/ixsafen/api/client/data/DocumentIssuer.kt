// Stand-in for the capture SDK's API client (not served): a country that issues documents, keyed by
// its code in the supported-documents file.
package com.ixsafen.api.client.data

import kotlinx.serialization.Serializable

@Serializable
data class DocumentIssuer(val name: String)
