package app.ride

import Hc.O_2
import app.api.ApiClient
import app.api.getSponsoredUsers
import app.api.getSponsoredUsersRewards
import kotlin.Result
import kotlinx.coroutines.withContext

class ListRemoteSource(
    private val apiManager: ApiClient
) : ListSource {

    /**
     * Runs in the context from O_2.b(); an exception from the API call is thrown, not wrapped as
     * Result.failure.
     */
    override suspend fun fetchPrimaryList() = withContext(O_2.b()) {
        Result.success(apiManager.getSponsoredUsers())
    }

    override suspend fun fetchSecondaryList() = withContext(O_2.b()) {
        Result.success(apiManager.getSponsoredUsersRewards())
    }
}
