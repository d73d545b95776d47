package app.ride

import kotlinx.coroutines.Dispatchers
import android.os.Bundle
import app.api.CabRides
import app.api.ApiClient
import app.api.confirmCab
import app.api.requestCab
import kotlin.Result
import kotlinx.coroutines.withContext

class CabRemoteSource(
    private val apiManager: ApiClient
) : CabSource {

    /**
     * Switches to the context from Dispatchers.IO; a throwing CabRides call becomes Result.failure,
     * which the cab screens tell apart by its exception.
     */
    override suspend fun requestCab(bundle: Bundle) = withContext(Dispatchers.IO) {
        runCatching { CabRides.requestCab(apiManager, bundle) }
    }

    override suspend fun confirmCab(bundle: Bundle) = withContext(Dispatchers.IO) {
        runCatching { CabRides.confirmCab(apiManager, bundle) }
    }
}
