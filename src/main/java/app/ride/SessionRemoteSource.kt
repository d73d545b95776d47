package app.ride

import kotlinx.coroutines.Dispatchers
import android.os.Bundle
import app.api.ShareDetailsApi
import app.api.ApiClient
import app.api.getShareDetails
import app.api.getShareDetailsByData
import kotlin.Result
import kotlinx.coroutines.withContext

class SessionRemoteSource(
    private val apiManager: ApiClient
) : SessionSource {

    /**
     * Runs in the context from Dispatchers.IO; an exception from the API call propagates instead of
     * becoming Result.failure.
     */
    override suspend fun loadSession(bundle: Bundle) = withContext(Dispatchers.IO) {
        Result.success(ShareDetailsApi.getShareDetails(apiManager, bundle))
    }

    override suspend fun loadSessionByKey(key: String) = withContext(Dispatchers.IO) {
        Result.success(ShareDetailsApi.getShareDetailsByData(apiManager, key))
    }
}
