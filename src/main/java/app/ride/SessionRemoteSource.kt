package app.ride

import Hc.O_2
import android.os.Bundle
import app.api.ApiClient
import app.api.ShareDetailsApi
import kotlin.Result
import kotlinx.coroutines.withContext

class SessionRemoteSource(
    private val apiManager: ApiClient
) : SessionSource {

    /**
     * Runs in the context from O_2.b(); an exception from the API call propagates instead of
     * becoming Result.failure.
     */
    override suspend fun loadSession(bundle: Bundle) = withContext(O_2.b()) {
        Result.success(ShareDetailsApi.getShareDetails(apiManager, bundle))
    }

    override suspend fun loadSessionByKey(key: String) = withContext(O_2.b()) {
        Result.success(ShareDetailsApi.getShareDetailsByData(apiManager, key))
    }
}
