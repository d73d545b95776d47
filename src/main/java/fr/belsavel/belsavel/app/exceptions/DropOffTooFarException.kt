/*
 * Reports a drop-off distance in meters: describeError shows it in kilometers in a localized
 * message, and toJson returns fixed labels.
 */
package fr.belsavel.belsavel.app.exceptions

import android.content.Context
import fr.belsavel.belsavel.R
import app.util.StringUtils
import org.json.JSONObject

class DropOffTooFarException(private val distanceMeters: Int) : DropOffDistanceException() {
    override fun describeError(context: Context): String {
        // Float division keeps the fraction: 4200 meters becomes 4.2 before formatting.
        val km = distanceMeters / 1000f
        val kmString = StringUtils.floatToString(km)
        return context.getString(R.string.carpool_errors_dropoff_too_far, kmString)
    }

    override fun toJson(): JSONObject =
        JSONObject().apply {
            // The JSON holds only labels; the distance is not included.
            put("error_type", "dropoff_too_far")
            put("address_kind", "dropoff")
        }
}
