// Stand-in for the capture SDK's API client (not served): a property of a supported document, as the
// SDK's supported-documents file lists it (e.g. "pages": "2").
package com.ixsafen.api.client.data

import kotlinx.serialization.Serializable

@Serializable
data class DocumentProperty(val name: String, val value: String? = null)
