/*
 * Holds a distance in meters under errorCode "too_long" and puts it into a localized message,
 * shown in kilometers and worded for the calling screen.
 */
package fr.belsavel.belsavel.app.exceptions

import android.content.Context
import fr.belsavel.belsavel.R
import app.util.StringUtils

class AddressesTooLongException(private val distanceMeters: Int) :
    PoiCompatibilityForRideException("too_long") {

    override fun describeError(context: Context, from: String): String {
        // Float division keeps the fraction, so 12500 meters gives 12.5 rather than 12.
        val km = distanceMeters / 1000f
        val kmString = StringUtils.floatToString(km)
        // Any unknown from value falls back to the order wording.
        return when (from) {
            "ride_edit" -> context.getString(R.string.create_ride_errors_too_long_ride_edit, kmString)
            "regular_ride" -> context.getString(R.string.create_ride_errors_too_long_regular, kmString)
            else -> context.getString(R.string.create_ride_errors_too_long_order, kmString)
        }
    }
}
