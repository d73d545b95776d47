/*
 * Supplies the "same_poi" errorCode and turns it into a localized message picked by the caller's
 * from value.
 */
package fr.belsavel.belsavel.app.exceptions

import android.content.Context
import fr.belsavel.belsavel.R

class AddressesSimilarException : PoiCompatibilityForRideException("same_poi") {
    /**
     * Any from value other than "ride_edit" or "regular_ride" falls back to the order message.
     */
    override fun describeError(context: Context, from: String): String =
        when (from) {
            "ride_edit" -> context.getString(R.string.create_ride_errors_same_poi_ride_edit)
            "regular_ride" -> context.getString(R.string.create_ride_errors_same_poi_regular)
            else -> context.getString(R.string.create_ride_errors_same_poi_order)
        }
}
