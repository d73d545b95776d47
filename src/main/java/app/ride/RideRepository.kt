package app.ride

import android.os.Bundle
import app.api.ApiClient
import app.api.createPromoCode
import app.api.getPromoCodes
import app.util.AppDispatchers
import app.util.CoroutineLauncher

/**
 * Both calls pass the API Result through unchanged on the dispatcher. fetchPoiRides sends the
 * bundle to createPromoCode.
 */
class RideRepository(
    private val apiManager: ApiClient,
) : RideRepositoryApi {

    override suspend fun fetchPoiRides(poiBundle: Bundle) = CoroutineLauncher.runOn(AppDispatchers.dispatcher()) {
        val result = createPromoCode(apiManager, poiBundle)
        return@runOn result
    }

    override suspend fun fetchAllRides() = CoroutineLauncher.runOn(AppDispatchers.dispatcher()) {
        val result = getPromoCodes(apiManager)
        return@runOn result
    }

}
