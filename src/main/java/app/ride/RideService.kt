package app.ride

import android.os.Bundle
import app.model.ride.RideBean

interface RideService {

    suspend fun fetchRide(id: String): Result<RideBean>

    suspend fun fetchRideFromBundle(bundle: Bundle): Result<RideBean>

    suspend fun loadLocalRides(state: String?): ArrayList<RideBean>

    suspend fun syncRides(): Result<List<RideBean>>

    /**
     * Patches the ride with conflictingRideId when it is given, otherwise the ride with fallbackId.
     */
    suspend fun fetchRideWithFallback(
        bundle: Bundle,
        fallbackId: String?,
        conflictingRideId: String?
    ): Result<RideBean>

}
