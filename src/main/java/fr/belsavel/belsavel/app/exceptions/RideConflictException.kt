/*
 * Holds a ride id; conflictingRide starts null and can be assigned afterwards.
 */
package fr.belsavel.belsavel.app.exceptions

import app.model.ride.RideBean

class RideConflictException(val conflictedRideId: String) : Exception() {
    var conflictingRide: RideBean? = null
}
