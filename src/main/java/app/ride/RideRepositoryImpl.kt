/*
 * Keeps the local database in step with the API for regular rides. saveRide and updateRegularRide
 * send the ride as JSON and, on success, clear every stored ride and store the returned regular
 * ride; saveRide also fetches origin and destination POIs missing from the local POI table.
 * fetchRides replaces all stored regular rides with the server list, while getCachedRide reads the
 * first stored one without a network call. The suspending methods do their API and database work
 * on Dispatchers.IO.
 */
package app.ride

import kotlinx.coroutines.withContext
import kotlinx.coroutines.Dispatchers
import app.api.ApiClient
import app.api.getPoi
import app.api.getRegularRides
import app.api.patchRegularRide
import app.api.postRegularRide
import app.database.DatabaseManager
import app.database.PoiDao.getPois
import app.database.PoiDao.insertPoi
import app.database.RegularRideTable
import app.database.RegularRideTable.deleteAllRegularRides
import app.database.RegularRideTable.getAllRegularRides
import app.database.RegularRideTable.insertRegularRides
import app.database.RideTable
import app.database.RideTable.queryRides
import app.model.ride.RegularRide
import app.util.Logger
import fr.belsavel.belsavel.app.exceptions.RideConflictException

class RideRepositoryImpl(private val apiManager: ApiClient, private val dbManager: DatabaseManager) : RegularRideRepository {

    override  suspend fun saveRide(ride: RegularRide): Result<RegularRide> =
        withContext(Dispatchers.IO) {
            val result = postRegularRide(apiManager, ride.toJson())

            val regular = result.getOrNull()
            if (regular != null) {
                // Individual rides are dropped whenever a regular ride is saved, before the new
                // one is stored.
                RideTable.deleteAllRides(dbManager)
                RegularRideTable.insertRegularRide(dbManager, regular)

                // Fetch and store the origin and destination POIs when they are missing locally
                if (getPois(dbManager, regular.originPoiId).isEmpty()) {
                    // If this POI fetch fails, its failure is returned instead of the post result,
                    // although the regular ride has already been stored locally by this point.
                    val result = getPoi(apiManager, regular.originPoiId)
                    val poi = result.getOrNull()
                    if (poi != null)
                        insertPoi(dbManager, poi)
                    else
                        return@withContext Result.failure(result.exceptionOrNull()!!)
                }
                if (getPois(dbManager, regular.destinationPoiId).isEmpty()) {
                    val result = getPoi(apiManager, regular.destinationPoiId)
                    val poi = result.getOrNull()
                    if (poi != null)
                        insertPoi(dbManager, poi)
                    else
                        return@withContext Result.failure(result.exceptionOrNull()!!)
                }
            }
            // Reached on success with any missing POIs stored, or on post failure with the
            // database left untouched.
            return@withContext result
        }

    override suspend fun updateRegularRide(ride: RegularRide): Result<RegularRide> {
        ride.timesList.forEach { dayTime ->
            Logger.logVerbose("Tamed", "RegularRideFragment.updateRegularRide() : $dayTime")
        }

        return withContext(Dispatchers.IO) {
            val result = patchRegularRide(apiManager, ride.toJson(), ride.id)
            val regularResult = result.getOrNull()
            if (regularResult != null) {
                RideTable.deleteAllRides(dbManager)
                // The previous row for this id is removed first so the insert replaces it.
                RegularRideTable.deleteRegularRide(dbManager, regularResult.id)
                RegularRideTable.insertRegularRide(dbManager, regularResult)
            } else {
                // On a conflict, the locally stored ride whose id matches conflictedRideId is
                // attached to the exception; if none is stored the field is left as it was, and
                // the result is returned unchanged either way.
                if (result.exceptionOrNull() is RideConflictException) {
                    val failure = result.exceptionOrNull()!! as RideConflictException
                    val conflictingRide = queryRides(dbManager, rideId = failure.conflictedRideId)
                    if (conflictingRide.isNotEmpty()) {
                        failure.conflictingRide = conflictingRide[0]
                    }
                }
            }
            return@withContext result
        }
    }

    override fun getCachedRide(): Result<RegularRide> {
        val rides = getAllRegularRides(dbManager)
        // Only the first stored regular ride is returned; an empty table yields a failure carrying
        // a NullPointerException.
        return if (rides.isNotEmpty()) {
            Result.success(rides[0])
        } else {
            Result.failure(NullPointerException())
        }
    }

    override suspend fun fetchRides(): Result<RegularRide?> =
        withContext(Dispatchers.IO) {
            val result = getRegularRides(apiManager)
            // On success the stored regular rides are replaced as a whole and the first server
            // entry is returned, or null when the list is empty; on failure the API exception is
            // passed through and the database is not touched.
            result.getOrNull()?.let { regulars ->
                deleteAllRegularRides(dbManager)
                insertRegularRides(dbManager, regulars)
                Result.success(regulars.getOrNull(0))
            } ?: Result.failure(
                result.exceptionOrNull()!!)
        }
}
