/*
 * Keeps address suggestions for rides. fetchItems runs a point-of-interest search through the API
 * client. saveContent and queryItems write and read stored suggestions in the local database,
 * keyed by a user, contact and end id triple. Each call moves its network or database work onto
 * the IO dispatcher.
 */
package app.ride

import kotlinx.coroutines.withContext
import kotlinx.coroutines.Dispatchers
import android.os.Bundle
import app.api.PoiSearchApi
import app.api.ApiClient
import app.api.getAddressPredictions
import app.database.DatabaseManager
import app.database.deleteOldSuggestion
import app.database.getDropOffSuggestions
import app.database.getPickupSuggestions
import app.database.insertSuggestion
import app.model.AddressBean
import app.model.FavoriteRide
import app.poi.PoiBean
import java.util.Objects

class AddressSuggestionRepository(
    private val apiManager: ApiClient,
    private val dbManager: DatabaseManager
) : ContentSource {

    /**
     * Reads the drop-off side of the suggestions for the same id triple that saveContent stores
     * under.
     */
    private suspend fun loadDeliveries(userId: String, destId: String, endId: String) =
        withContext(Dispatchers.IO) { dbManager.getDropOffSuggestions(userId, destId, endId) }

    private suspend fun loadPickups(userId: String, destId: String, endId: String) =
        withContext(Dispatchers.IO) { dbManager.getPickupSuggestions(userId, destId, endId) }

    /**
     * Fetches items through the API manager.
     */
    override suspend fun fetchItems(bundle: Bundle) = withContext(Dispatchers.IO) {
        PoiSearchApi.fetchResults(apiManager, bundle)
    }

    /**
     * Replaces the stored entry keyed by a hash of the arguments in the local database.
     */
    override suspend fun saveContent(userId: String, destId: String, endId: String, pickup: PoiBean?, dropOff: PoiBean?) {
        withContext(Dispatchers.IO) {
            val description = pickup?.description
            // Objects.hash treats a null description as 0, so a missing pickup or drop-off still
            // yields a stable key for the same inputs.
            val hash = Objects.hash(userId, destId, endId, description, dropOff?.description)
            // Deleting before inserting replaces an earlier entry with the same key instead of
            // adding a second copy beside it.
            dbManager.deleteOldSuggestion(hash)
            dbManager.insertSuggestion(hash, userId, destId, endId, pickup, dropOff)
        }
    }

    /**
     * Queries saved items from the database; empty when one of the ride's ids is missing.
     */
    override suspend fun queryItems(type: AddressBean.AddressType, favorite: FavoriteRide): List<PoiBean> {
        val userId = favorite.user?.id2
        val destId = favorite.contact?.id
        val endId = favorite.end?.id
        if (userId == null || destId == null || endId == null) return emptyList()
        // Only PICKUP reads pickup suggestions; every other address type falls through to the
        // drop-off query.
        return if (type == AddressBean.AddressType.PICKUP) loadPickups(userId, destId, endId) else loadDeliveries(userId, destId, endId)
    }
}
