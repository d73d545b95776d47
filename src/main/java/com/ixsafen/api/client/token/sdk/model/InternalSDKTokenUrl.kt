package com.ixsafen.api.client.token.sdk.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import java.io.Serializable as JavaSerializable

/**
 * Holds the URLs that get included inside the SDK Token.
 */
@Serializable
public data class InternalSDKTokenUrl public constructor(
    @SerialName("ixsafen_api_url")
    val baseUrl: String? = null,
    @SerialName("auth_url")
    val authUrl: String? = null,
) : JavaSerializable
