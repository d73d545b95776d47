package app.ride

import kotlinx.coroutines.Dispatchers
import android.os.Bundle
import app.api.ApiClient
import kotlinx.coroutines.withContext

/**
 * Internal implementation of [BundleFlagService].
 *
 * Sends the provided bundle to the API and returns the result.
 */
internal class BundleFlagClient(
    private val apiManager: ApiClient
) : BundleFlagService {

    /**
     * Sends a bundle to the API.
     *
     * @param bundle The bundle sent with the request.
     * @return Result containing the boolean response, or an error on failure.
     */
    override suspend fun checkFlag(bundle: Bundle): Result<Boolean> = withContext(Dispatchers.IO) { apiManager.postComment(bundle) }

}
