/*
 * Converts Dates to and from strings in the pattern yyyy-MM-dd'T'HH:mm:ss. One shared
 * SimpleDateFormat is used behind a lock, because that class keeps mutable state and is not
 * thread-safe. A failed parse returns null rather than throwing, and that null becomes a
 * SerializationException.
 */
package app.serializers

import java.text.ParsePosition
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object DateSerializer : KSerializer<Date> {
    override val descriptor = PrimitiveSerialDescriptor("Color", PrimitiveKind.STRING)

    /**
     * The pattern has no zone or milliseconds, so text is read and written in the JVM default zone
     * and any sub-second part is dropped.
     */
    private val isoFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH)

    override fun deserialize(decoder: Decoder): Date {
        val isoDate = decoder.decodeString()
        // Parsing with a ParsePosition stops after the pattern matches, so trailing text after a
        // valid prefix is ignored rather than rejected.
        val date: Date? = synchronized(isoFormat) { isoFormat.parse(isoDate, ParsePosition(0)) }
        return date ?: throw SerializationException("Invalid date: $isoDate")
    }

    override fun serialize(encoder: Encoder, value: Date) {

        val isoDate = synchronized(isoFormat) { isoFormat.format(value) }

        encoder.encodeString(isoDate)
    }
}
