package app.ride

import Hc.O_2
import android.os.Bundle
import app.api.ApiClient
import app.api.CabRides
import kotlin.Result
import kotlinx.coroutines.withContext

class ReportRemoteSource(
    private val apiManager: ApiClient
) : ReportSource {

    /**
     * Switches to the context from O_2.b(); a throwing CabRides call escapes as an exception,
     * never Result.failure.
     */
    override suspend fun fetchReport(bundle: Bundle) = withContext(O_2.b()) {
        Result.success(CabRides.requestCab(apiManager, bundle))
    }

    override suspend fun fetchReportDetails(bundle: Bundle) = withContext(O_2.b()) {
        Result.success(CabRides.confirmCab(apiManager, bundle))
    }
}
