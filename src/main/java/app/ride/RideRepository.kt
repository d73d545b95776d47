package app.ride

import kotlinx.coroutines.withContext
import kotlinx.coroutines.Dispatchers
import android.os.Bundle
import app.api.ApiClient
import app.api.createPromoCode
import app.api.getPromoCodes

/**
 * Both calls pass the API Result through unchanged on the dispatcher. fetchPoiRides sends the
 * bundle to createPromoCode.
 */
class RideRepository(
    private val apiManager: ApiClient,
) : RideRepositoryApi {

    override suspend fun fetchPoiRides(poiBundle: Bundle) = withContext(Dispatchers.IO) {
        val result = createPromoCode(apiManager, poiBundle)
        return@withContext result
    }

    override suspend fun fetchAllRides() = withContext(Dispatchers.IO) {
        val result = getPromoCodes(apiManager)
        return@withContext result
    }

}
