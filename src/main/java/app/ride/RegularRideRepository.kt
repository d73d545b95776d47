/*
 * Contract for saving, updating, caching and fetching a regular ride, with the remote calls
 * suspending and the cached read synchronous.
 */
package app.ride

import app.model.ride.RegularRide

interface RegularRideRepository {

    suspend fun saveRide(ride: RegularRide): Result<RegularRide>

    suspend fun updateRegularRide(ride: RegularRide): Result<RegularRide>

    fun getCachedRide(): Result<RegularRide>

    suspend fun fetchRides(): Result<RegularRide?>
}
