/*
 * Holds a coordinate, a date and a user id; the date is private, so code outside the class cannot
 * read it.
 */
package app.model4

import com.google.android.gms.maps.model.LatLng
import java.util.Date

class Position(val latLng: LatLng, private val date: Date, val userId: String)
