package app.model

import app.poi.PoiBean

/**
 * Implemented by FavoriteRide, whose pickup and dropoff are mutable and may be null.
 */
interface RideTarget {
    /**
     * Return the kind of this RideTarget: contact or favorite_user
     */
    val kind: String

    /**
     * Return the name of this RideTarget
     */
    val displayName: String?

    /**
     * PoiBean where the driver would pickup the passenger
     */
    val pickup: PoiBean?

    /**
     * PoiBean where the driver would drop the passenger
     */
    val dropoff: PoiBean?
}
