/*
 * Wraps the ride network calls and keeps the local ride and match tables in step with them. Each
 * write method runs on the IO dispatcher, calls RideApi first and touches the database only once
 * the call succeeds, so a failed request leaves local data as it was. Ride conflicts from the
 * server are checked against the local ride table. When the conflicting ride is stored, it is
 * attached to the exception and the failure is passed on; otherwise the failure becomes a plain
 * ApiException. After a full sync, the POI repository is asked for the points that the new rides
 * reference.
 */
package app.ride

import kotlinx.coroutines.withContext
import kotlinx.coroutines.Dispatchers
import android.os.Bundle
import app.api.RideApi
import app.api.ApiClient
import app.api.getRides
import app.api.patchRide
import app.api.postRide
import app.database.DatabaseManager
import app.database.MatchTableDao
import app.database.RideTable
import app.model.ride.RideBean
import fr.belsavel.belsavel.app.exceptions.ApiException
import fr.belsavel.belsavel.app.exceptions.RideConflictException

class RideServiceImpl(
    private val apiManager: ApiClient,
    private val dbManager: DatabaseManager,
    private val poiRepository: PoiRepositoryApi
): RideService {

    // Attaches the locally stored conflicting ride to the exception; false when none is stored.
    private fun resolveConflict(exception: RideConflictException): Boolean {
        // Only the first matching row is used, and any further matches are ignored.
        val listRides = RideTable.queryRides(dbManager, exception.conflictedRideId)
        if (listRides.size > 0) {
            exception.conflictingRide = listRides[0]
            return true
        }
        return false
    }

    /**
     * This sets the remote ride's state to not_displayed and then drops the ride locally. The
     * patched ride returned by the server goes back to the caller but is not stored.
     */
    override suspend fun fetchRide(id: String): Result<RideBean> {
        return withContext(Dispatchers.IO) {
            var bundle = Bundle()
            bundle.putString("state", "not_displayed")
            val result = RideApi.patchRide(this@RideServiceImpl.apiManager, bundle, id)
            if (result.isSuccess) {
                // Matches that refer to the ride are removed along with the ride row itself.
                MatchTableDao.deleteMatchWithRideId(
                    this@RideServiceImpl.dbManager,
                    id
                )
                RideTable.deleteRide(this@RideServiceImpl.dbManager, id)
            }
            result
        }
    }

    override suspend fun fetchRideFromBundle(bundle: Bundle): Result<RideBean> {
        return withContext(Dispatchers.IO) {
            // The server's copy of the created ride is stored locally, so later local queries see
            // it without a sync.
            val result = RideApi.postRide(this@RideServiceImpl.apiManager, bundle)
            if (result.isSuccess) {
                val ride = result.getOrThrow()
                RideTable.insertRide(this@RideServiceImpl.dbManager, ride)
            }
            // A conflict that cannot be matched to a stored ride becomes a generic ApiException,
            // which drops the conflict details. Any other failure, and any success, is returned
            // unchanged.
            when (result.exceptionOrNull()) {
                is RideConflictException -> {
                    if (this@RideServiceImpl.resolveConflict((result.exceptionOrNull() as RideConflictException) )) {
                        result
                    } else {
                        Result.failure(ApiException())
                    }
                }
                else -> result
            }
        }
    }

    override suspend fun loadLocalRides(state: String?): ArrayList<RideBean> {
        return RideTable.queryRides(this.dbManager, state)
    }

    override suspend fun syncRides(): Result<List<RideBean>> {
        return withContext(Dispatchers.IO) {
            val result = RideApi.getRides(this@RideServiceImpl.apiManager)
            if (result.isSuccess) {
                val rides = result.getOrThrow()
                // This replaces the whole table. Local rides missing from the server response are
                // lost, and an empty response clears the table.
                RideTable.deleteAllRides(this@RideServiceImpl.dbManager)
                RideTable.insertRides(this@RideServiceImpl.dbManager, rides)

                // Distinct POI ids referenced by the synced rides
                val poiIds = HashSet<String>()
                for (ride in rides) {
                    ride.originPoiId?.let { poiIds.add(it) }
                    ride.destinationPoiId?.let { poiIds.add(it) }
                }
                // This runs only after the rides are stored. A failed sync skips both the table
                // swap and the POI fetch.
                this@RideServiceImpl.poiRepository.fetchMissingPois(poiIds.toList())
            }
            result
        }
    }

    override suspend fun fetchRideWithFallback(
        bundle: Bundle,
        fallbackId: String?,
        conflictingRideId: String?
    ): Result<RideBean> {
        return withContext(Dispatchers.IO) {
            // conflictingRideId takes precedence. fallbackId is patched directly only when conflictingRideId is
            // null.
            val result = if (conflictingRideId != null) {
                // The ride is deleted and reinserted from the server's response, so the local row
                // matches the patched state.
                val conflictingResult = RideApi.patchRide(this@RideServiceImpl.apiManager, bundle, conflictingRideId)
                if (conflictingResult.isSuccess) {
                    MatchTableDao.deleteMatchWithRideId(
                        this@RideServiceImpl.dbManager,
                        conflictingRideId
                    )
                    RideTable.deleteRide(this@RideServiceImpl.dbManager, conflictingRideId)
                    RideTable.insertRide(this@RideServiceImpl.dbManager, conflictingResult.getOrThrow())
                    // Hide the fallback ride as well
                    if (!fallbackId.isNullOrEmpty()) {
                        val hideBundle = Bundle()
                        hideBundle.putString("state", "not_displayed")
                        val hideResult = RideApi.patchRide(this@RideServiceImpl.apiManager, hideBundle, fallbackId)
                        if (hideResult.isSuccess) {
                            MatchTableDao.deleteMatchWithRideId(
                                this@RideServiceImpl.dbManager,
                                fallbackId
                            )
                            RideTable.deleteRide(this@RideServiceImpl.dbManager, fallbackId)
                        }
                    }
                }
                conflictingResult
            } else {
                val fallbackResult = RideApi.patchRide(this@RideServiceImpl.apiManager, bundle, fallbackId)
                if (fallbackResult.isSuccess) {
                    MatchTableDao.deleteMatchWithRideId(
                        this@RideServiceImpl.dbManager,
                        fallbackId
                    )
                    RideTable.deleteRide(this@RideServiceImpl.dbManager, fallbackId)
                    RideTable.insertRide(this@RideServiceImpl.dbManager, fallbackResult.getOrThrow())
                }
                fallbackResult
            }

            // The same conflict handling as in fetchRideFromBundle, applied to whichever patch
            // result was chosen.
            when (result.exceptionOrNull()) {
                is RideConflictException -> {
                    if (this@RideServiceImpl.resolveConflict(result.exceptionOrNull() as RideConflictException)) {
                        result
                    } else {
                        Result.failure(ApiException())
                    }
                }
                else -> result
            }
        }
    }
}
