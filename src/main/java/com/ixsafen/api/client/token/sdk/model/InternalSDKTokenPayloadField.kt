/*
 * Carries an applicant id and client UUID, which kotlinx.serialization writes under the keys app
 * and client_uuid.
 */
package com.ixsafen.api.client.token.sdk.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import java.io.Serializable as JavaSerializable

/**
 * Neither field has a default, so decoding fails when either key is missing.
 */
@Serializable
public data class InternalSDKTokenPayloadField public constructor(
    @SerialName(value = "app")
    val applicantId: String,
    @SerialName(value = "client_uuid")
    val clientUuid: String,
) : JavaSerializable
