package app.ride

import kotlinx.coroutines.Dispatchers
import app.api.ApiClient
import app.api.getSponsoredUsers
import app.api.getSponsoredUsersRewards
import kotlin.Result
import kotlinx.coroutines.withContext

class ListRemoteSource(
    private val apiManager: ApiClient
) : ListSource {

    /**
     * Runs in the context from Dispatchers.IO; an exception from the API call is thrown, not wrapped as
     * Result.failure.
     */
    override suspend fun fetchPrimaryList() = withContext(Dispatchers.IO) {
        Result.success(apiManager.getSponsoredUsers().getOrThrow())
    }

    override suspend fun fetchSecondaryList() = withContext(Dispatchers.IO) {
        Result.success(apiManager.getSponsoredUsersRewards().getOrThrow())
    }
}
