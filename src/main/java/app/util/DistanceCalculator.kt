/*
 * Estimates the distance in whole meters between two map points with an equirectangular
 * approximation on a 6371 km sphere, treating a null point as latitude 0, longitude 0.
 */
package app.util

import com.google.android.gms.maps.model.LatLng
import kotlin.math.cos
import kotlin.math.sqrt

object DistanceCalculator {

    // Callers reach it as DistanceCalculator.instance as well.
    val instance: DistanceCalculator get() = this
    fun distanceMeters(latLngFrom: LatLng?, latLngTo: LatLng?): Int {
        // Equirectangular approximation of the distance

        val lat1: Double = Math.toRadians(latLngFrom?.latitude?:0.0)
        val lat2: Double = Math.toRadians(latLngTo?.latitude?:0.0)
        val lon1: Double = Math.toRadians(latLngFrom?.longitude?:0.0)
        val lon2: Double = Math.toRadians(latLngTo?.longitude?:0.0)
        val R = 6371 // km
        val average = (lat1 + lat2) / 2
        val x = (lon2 - lon1) * cos(average)
        val y = lat2 - lat1
        // Example: (0,0) to (0,1 degree) gives x = 0.01745 rad and d of about 111.195 km, returned
        // as 111194 m after truncation.
        val d = sqrt(x * x + y * y) * R

        return (d * 1000).toInt()
    }
}
