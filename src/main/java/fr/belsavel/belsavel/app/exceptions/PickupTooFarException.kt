/*
 * Reports a pickup distance in meters: describeError shows it in kilometers in a localized
 * message, and toJson returns fixed labels.
 */
package fr.belsavel.belsavel.app.exceptions

import android.content.Context
import fr.belsavel.belsavel.R
import app.util.StringUtils
import org.json.JSONObject

class PickupTooFarException(private val distanceMeters: Int) : PickupDistanceException() {
    override fun describeError(context: Context): String {
        // Float division keeps the fraction: 3700 meters becomes 3.7 before formatting.
        val km = distanceMeters / 1000f
        val kmString = StringUtils.floatToString(km)
        return context.getString(R.string.carpool_errors_pickup_too_far, kmString)
    }

    override fun toJson(): JSONObject =
        JSONObject().apply {
            // The JSON holds only labels; the distance is not included.
            put("error_type", "pickup_too_far")
            put("address_kind", "pickup")
        }
}
