package app.model4

import android.location.Location

/**
 * Used for passing a location
 */
class LocationHolder(val location: Location)
