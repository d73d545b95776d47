package app.ride

import android.os.Bundle
import app.model.ride.RideBean

interface RideService {

    suspend fun fetchRide(id: String): Result<RideBean>

    suspend fun fetchRideFromBundle(postBicycleBundle: Bundle): Result<RideBean>

    suspend fun loadLocalRides(state: String?): ArrayList<RideBean>

    suspend fun syncRides(): Result<List<RideBean>>

    /**
     * Patches the ride with idBicycle when it is given, otherwise the ride with fallbackId.
     */
    suspend fun fetchRideWithFallback(
        postBicycleBundle: Bundle,
        fallbackId: String?,
        idBicycle: String?
    ): Result<RideBean>

}
