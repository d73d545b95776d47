/*
 * Fetches remote configuration from the API on the IO dispatcher, sending a device identifier in a
 * Bundle, and saves a successful response in RemoteConfigStore. isEnabled and
 * getDefaultRegularHours only read from that store, so they reflect whatever the last successful
 * fetch saved.
 */
package app.ride

import kotlinx.coroutines.withContext
import kotlinx.coroutines.Dispatchers
import android.os.Bundle
import app.api.ApiClient
import app.api.getRemoteConfig
import app.config.RemoteConfigStore
import app.util.DeviceInfo
import fr.belsavel.belsavel.app.exceptions.ApiException

class AdvertisingIdSyncImpl(
    private val apiManager: ApiClient,
    private val remoteConfigStore: RemoteConfigStore,
    private val deviceUtils: DeviceInfo
) : AdvertisingIdSync {

    override fun isEnabled(): Boolean {
        // The enabled state depends only on the store's country-detected flag, with no network
        // call.
        return remoteConfigStore.isCountryDetected()
    }

    override suspend fun fetchRemoteConfig(): Result<Boolean> {
        val bundle = Bundle()
        return withContext(Dispatchers.IO) {
            bundle.putString("google_advertising_id", deviceUtils.getAppSetId())
            val result = getRemoteConfig(apiManager, bundle)
            // Any API failure is replaced by a new ApiException, so the original cause is not
            // passed on.
            if (result.isSuccess) {
                result.getOrNull()?.let {
                    remoteConfigStore.saveRemoteConfig(it)
                }
                Result.success(true)
            } else
                Result.failure(ApiException())
        }
    }

    fun getDefaultRegularHours(): Pair<Int?, Int?> {
        val departure = remoteConfigStore.getInt("default_regular_departure_hour")
        val `return` = remoteConfigStore.getInt("default_regular_return_hour")
        return Pair(departure, `return`)
    }
}
