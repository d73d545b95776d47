/*
 * Encodes a Locale as a LocaleProps object holding language and country, and decodes it back. It
 * reuses LocaleProps' generated serializer and descriptor, so only language and country are
 * carried and any variant is lost.
 */
package app.serializers

import java.util.Locale
import kotlinx.serialization.KSerializer
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object LocaleSerializer : KSerializer<Locale> {
    override val descriptor = LocaleProps.serializer().descriptor

    override fun deserialize(decoder: Decoder): Locale {
        val (language, country) = decoder.decodeSerializableValue(LocaleProps.serializer())
        return Locale(language, country)
    }

    override fun serialize(encoder: Encoder, value: Locale) {
        encoder.encodeSerializableValue(
            LocaleProps.serializer(),
            LocaleProps(value.language, value.country)
        )
    }
}
