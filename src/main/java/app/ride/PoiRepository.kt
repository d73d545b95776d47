/*
 * Keeps a local POI table in step with the remote API. Each write goes to the API first, and local
 * rows change only when the returned Result is a success. syncPois replaces the whole table with
 * the server list, and fetchMissingPois runs it only when a requested id is absent locally.
 * patchPoi can give a POI a new id, so it also reloads regular rides that referenced the old id
 * and drops local rides and matches that used it. Results go back to the caller as received,
 * though a RideConflictException may first get its conflicting ride filled in.
 */
package app.ride

import kotlinx.coroutines.withContext
import kotlinx.coroutines.Dispatchers
import android.os.Bundle
import app.api.RegularRideApi
import app.api.ApiClient
import app.api.getRegularRides
import app.api.createPoi
import app.api.deletePoi
import app.api.getPoiList
import app.api.updatePoi
import app.database.DatabaseManager
import app.database.MatchTableDao
import app.database.PoiDao
import app.database.RegularRideTable
import app.database.RideTable
import app.database.deleteFromOldPois
import app.util.Logger
import fr.belsavel.belsavel.app.exceptions.RideConflictException

class PoiRepository(
    private val apiManager: ApiClient,
    private val dbManager: DatabaseManager,
) : PoiRepositoryApi {

    /**
     * One unknown id is enough to trigger a full sync, not a per-id fetch, and the sync Result is
     * discarded. For example, local ids [a, b] and requested [b, c] leave c missing, so syncPois
     * runs. An empty request returns at once.
     */
    override suspend fun fetchMissingPois(poiIdList: List<String>) {
        val pois = getLocalPois().map { it.id }
        val missingIds = poiIdList
            .filter { pois.find { id -> id == it } == null }
        if (missingIds.isEmpty()) {
            return
        }

        syncPois()
    }


    override suspend fun syncPois() = withContext(Dispatchers.IO) {
        val result = getPoiList(apiManager)
        if (result.isSuccess) {
            val pois = result.getOrThrow()
            // Deleting every row before inserting makes the table hold exactly the server list.
            PoiDao.instance.deleteAllPois(dbManager)
            PoiDao.instance.insertPois(dbManager, pois)
            // POIs with a null id are left out of the list passed to deleteFromOldPois.
            val names = pois.mapNotNull { it.id }
            dbManager.deleteFromOldPois(names)
        }
        return@withContext result
    }

    /**
     * Despite its name, this creates the POI on the server. It then deletes any local row with the
     * returned id before inserting, so no duplicate row remains.
     */
    override suspend fun fetchPoi(poiBundle: Bundle) = withContext(Dispatchers.IO) {
        val result = createPoi(apiManager, poiBundle)
        if (result.isSuccess) {
            val poi = result.getOrThrow()
            PoiDao.instance.deletePoi2(dbManager, poi.id)
            PoiDao.instance.insertPoi(dbManager, poi)
        }
        return@withContext result
    }

    override fun getLocalPois() = PoiDao.instance.getPois(dbManager)

    override suspend fun patchPoi(poiBundle: Bundle, oldPoiId: String) = withContext(Dispatchers.IO) {
        val result = updatePoi(apiManager, poiBundle, oldPoiId)

        if (result.isSuccess) {
            val poi = result.getOrThrow()
            // The row under the old id is removed because the server may return the POI with a
            // different id.
            PoiDao.instance.deletePoi2(dbManager, oldPoiId)
            PoiDao.instance.insertPoi(dbManager, poi)
            val newPoiId = poi.id
            Logger.instance.logVerbose("Tamed", "PoiRepository PatchPoi oldPoiId = $oldPoiId , newPoiId = $newPoiId")
            /**
             * Un poi utilisé dans un trajet régulier change d'id : on recharge les trajets réguliers
             */
            val regularRidesWithPoi = RegularRideTable.getRegularRideIds(dbManager, oldPoiId)
            Logger.instance.logVerbose("Tamed", "PoiRepository PatchPoi regularRidesWithPoi.size = ${regularRidesWithPoi.size}")
            // Regular rides are reloaded only if one references the old id. If the reload fails,
            // the existing local regular rides stay.
            if (regularRidesWithPoi.isNotEmpty()){
                val regularRides = RegularRideApi.getRegularRides(apiManager)
                if (regularRides.isSuccess) {
                    RegularRideTable.deleteAllRegularRides(dbManager)
                    RegularRideTable.insertRegularRides(dbManager, regularRides.getOrThrow())
                }
            }

            /**
             * Pour tous les rides avec cet ancien poi,
             * On les delete en base, ainsi que les match
             */
            val ridesIds = RideTable.getRideIds(dbManager, oldPoiId)
            // Each ride that used the old id is deleted locally together with its matches.
            ridesIds.forEach { rideId ->
                Logger.instance.logVerbose("Tamed", "PoiRepository PatchPoi delete ride $rideId")
                RideTable.deleteRide(dbManager, rideId)
                MatchTableDao.instance.deleteMatchWithRideId(dbManager, rideId)
            }
        }

        val exception = result.exceptionOrNull()
        // Runs only on failure. If no local ride has conflictedRideId, conflictingRide is left
        // untouched.
        if (exception is RideConflictException){
            // Récupère le ride en conflit
            val regularRides = RideTable.queryRides(dbManager, exception.conflictedRideId)
            if (regularRides.isNotEmpty()){
                exception.conflictingRide = regularRides[0]
            }
        }

        return@withContext result
    }

    override suspend fun deletePoi(poiId: String) = withContext(Dispatchers.IO) {
        val result = deletePoi(apiManager, poiId)

        // The local row is removed only after the server confirms the delete.
        if (result.isSuccess) {
            PoiDao.instance.deletePoi2(dbManager, poiId)
        }
        return@withContext result
    }

}
