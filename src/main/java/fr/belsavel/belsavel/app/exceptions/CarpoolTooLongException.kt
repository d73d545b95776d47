/*
 * Reports a drop-off distance in meters: describeError shows it in kilometers in a localized
 * message, and toJson returns a fixed two-key record.
 */
package fr.belsavel.belsavel.app.exceptions

import android.content.Context
import fr.belsavel.belsavel.R
import app.util.StringUtils
import org.json.JSONObject

class CarpoolTooLongException(private val distanceMeters: Int) : DropOffDistanceException() {
    override fun describeError(context: Context): String {
        // Float division keeps the fraction: 800 meters becomes 0.8 before formatting.
        val km = distanceMeters / 1000f
        val kmString = StringUtils.floatToString(km)
        return context.getString(R.string.carpool_errors_too_long, kmString)
    }

    override fun toJson(): JSONObject {
        return JSONObject().apply {
            // The JSON holds only labels; the distance is not included.
            put("error_type", "carpool_too_long")
            put("address_kind", "dropoff")
        }
    }
}
