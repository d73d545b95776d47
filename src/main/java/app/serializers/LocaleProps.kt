/*
 * Serializable language and country pair that LocaleSerializer uses as the encoded form of a
 * Locale.
 */
package app.serializers

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.ixsafen.api.client.serializers.LocaleProps")
data class LocaleProps(
    val language: String,
    val country: String
)
