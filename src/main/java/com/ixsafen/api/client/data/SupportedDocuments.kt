package com.ixsafen.api.client.data

import kotlinx.serialization.Serializable

/**
 * No defaults, so decoding fails unless both docs and issuers keys are present.
 */
@Serializable
data class SupportedDocuments(
    val docs: List<SupportedDocument>, // A list of supported document types by this SDK.
    val issuers: Map<String, DocumentIssuer>,
)
