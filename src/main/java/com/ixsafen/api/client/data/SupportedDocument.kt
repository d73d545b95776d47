package com.ixsafen.api.client.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * JSON keys issuer, type and properties decode into differently named Kotlin properties.
 */
@Serializable
data class SupportedDocument(
    // The recognized country of origin of this kind of document
    @SerialName("issuer")
    val issuerCountry: String,

    @SerialName("type")
    val docType: String,

    @SerialName("properties")
    val properties: List<DocumentProperty>,
)
