package app.ride

import kotlinx.coroutines.withContext
import kotlinx.coroutines.Dispatchers
import android.os.Bundle
import app.api.FavoriteTracksApi
import app.api.RegularRideApi
import app.api.ApiClient
import app.api.addFavoriteTrack
import app.api.deleteFavoriteTrack
import app.api.getFavoriteTracks
import app.api.getRegularRides
import app.api.getMatches
import app.database.DatabaseManager
import app.database.MatchInviteDao
import app.database.MatchTableDao
import app.database.RegularRideTable
import app.database.RideTable
import app.model.TripQuery
import app.model.ride.RegularRide

/**
 * Default implementation of [RouteRepository].
 *
 *  Coordinates remote API calls (favorite tracks and matches)
 *  synchronizes local database tables
 *  ensures consistent ride and match state
 *
 * All operations are executed on the dispatcher returned by [Dispatchers.IO].
 *
 * @param apiManager API client used for network requests.
 * @param dbManager Database manager for local persistence.
 */
class RouteRepositoryImpl(
    private val apiManager: ApiClient,
    private val dbManager: DatabaseManager
) : RouteRepository {

    /**
     * Saves the ride [direction] and optional [tripQuery] both remotely and locally,
     * then refreshes ride, match, and invite data.
     *
     * Processing steps:
     *  If [tripQuery] is provided:
     *   adds the favorite track via API
     * If [tripQuery] is null:
     *   deletes the favorite track via API
     *  Fetches the updated list of regular rides
     *  Replaces local regular ride records
     *  Clears all existing rides and matches
     *  Fetches updated matches, deletes their match invites and reinserts match records
     *
     * @param direction Ride direction identifier.
     * @param tripQuery Optional trip query containing polyline and label.
     * @return A [Result] containing the first saved [RegularRide],
     * or the error that occurred during processing.
     */
    override suspend fun saveRoute(
        direction: String,
        tripQuery: TripQuery?
    ): Result<RegularRide?> = withContext(Dispatchers.IO) {
        // The same bundle is reused: the add call sends direction, polyline and label, while the
        // delete call sends only direction.
        val params = Bundle().apply { putString("direction", direction) }

        if (tripQuery != null) {
            params.putString("polyline", tripQuery.date)
            params.putString("label", tripQuery.direction)
            // A failed favorite-track call leaves the block before any local table is touched.
            FavoriteTracksApi.addFavoriteTrack(apiManager, params).exceptionOrNull()?.let {
                return@withContext Result.failure(it)
            }
        } else {
            FavoriteTracksApi.deleteFavoriteTrack(apiManager, params).exceptionOrNull()?.let {
                return@withContext Result.failure(it)
            }
        }

        val ridesResult = RegularRideApi.getRegularRides(apiManager)
        // A successful result with a null list leaves the local regular rides as they were.
        if (ridesResult.isSuccess) {
            ridesResult.getOrNull()?.let {
                // Deleting before inserting makes the table hold exactly the server's list.
                RegularRideTable.deleteAllRegularRides(dbManager)
                RegularRideTable.insertRegularRides(dbManager, it)
            }
        } else {
            // On a rides failure, rides and matches are not cleared.
            ridesResult.exceptionOrNull()?.let {
                return@withContext Result.failure(it)
            }
        }

        // This reads back from the local table, so it returns null when the table is empty.
        val ride = RegularRideTable.getAllRegularRides(dbManager).getOrNull(0)

        // Rides and matches are cleared before the fetch. If getMatches fails, both tables stay
        // empty and the error is returned.
        RideTable.deleteAllRides(dbManager)
        MatchTableDao.instance.deleteAllMatches(dbManager)

        val matchesResult = getMatches(apiManager, null)
        if (matchesResult.isSuccess) {
            // This cannot throw, because isSuccess was checked.
            val list = matchesResult.getOrThrow()
            val invites = ArrayList<String>()
            // Matches without a pickupNote add nothing, so the invite list may be empty.
            list.forEach { match ->
                match.pickupNote?.let { invites.add(it) }
            }
            MatchInviteDao.deleteMatchInvites(dbManager, invites)
            MatchTableDao.instance.insertMatches(dbManager, list)
        } else {
            matchesResult.exceptionOrNull()?.let {
                return@withContext Result.failure(it)
            }
        }

        Result.success(ride)
    }

    /**
     * Fetches favorite routes for the given [direction].
     *
     * @param direction Ride direction identifier.
     * @return A [Result] containing a list of [TripQuery],
     * or an error if the request fails.
     */
    override suspend fun fetchRoutes(
        direction: String
    ): Result<ArrayList<TripQuery>> = withContext(Dispatchers.IO) {
        val params = Bundle().apply { putString("direction", direction) }
        FavoriteTracksApi.getFavoriteTracks(apiManager, params)
    }
}
