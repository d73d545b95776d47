/*
 * Collects device and settings diagnostics into a Bundle of strings, sends them with
 * ApiClient.ping, and maps the reply to a WorkManager Result. The work is retried while the
 * session store reports a database upgrade, and after API or network errors. An unauthorized reply
 * logs the session out under the "ping" reason and ends as a failure. Any other error also fails
 * the work.
 */
package fr.belsavel.belsavel.app.services

import android.content.Context
import android.os.Bundle
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import app.api.ApiClient
import app.database.rebuild.SessionLifecycle
import com.google.android.gms.common.ConnectionResult
import fr.belsavel.belsavel.app.exceptions.ApiException
import fr.belsavel.belsavel.app.exceptions.NoInternetConnectionException
import fr.belsavel.belsavel.app.exceptions.PoorNetworkException
import fr.belsavel.belsavel.app.exceptions.UnauthorizedException
import com.google.android.gms.common.GoogleApiAvailability
import app.config.SessionPrefs
import app.util.DateUtils
import app.util.DeviceInfo
import app.util.Logger
import app.util.PhoneSettingsChecker
import app.util.PowerSaveChecker
import java.util.Date

/**
 * WorkManager's default factory only builds workers that take (Context, WorkerParameters), so
 * these extra constructor parameters must be supplied by a custom WorkerFactory.
 */
class PingWorker(
    context: Context,
    workerParams: WorkerParameters,
    private val sessionStore: SessionPrefs,
    private val apiManager: ApiClient,
    private val logoutInteractor: SessionLifecycle
) : CoroutineWorker(context, workerParams) {

    private val appContext = context
    private val workerParams = workerParams

    override suspend fun doWork(): Result {
        // Returning retry makes WorkManager run this again later under its backoff policy, so no
        // ping is sent during an upgrade.
        if (sessionStore.isDatabaseUpgrading) {
            Logger.instance.logVerbose("Tamed", "PingTask DBManager.isUpgrading() Result.retry()")
            return Result.retry()
        }

        // Every value is sent as a string, so booleans arrive as "true" or "false" and the
        // permission enum arrives as its name.
        val bundle = Bundle()
        val phoneSettingsChecker = PhoneSettingsChecker.instance
        bundle.putString("is_wifi_enabled", phoneSettingsChecker.isWifiEnabled(appContext).toString())
        bundle.putString("is_power_saving_mode", PowerSaveChecker.instance.isPowerSaveRestricted(appContext).toString())
        bundle.putString("location_mode", DeviceInfo.getInstance(appContext).getLocationMode())
        bundle.putString("location_permission", phoneSettingsChecker.getLocationPermission(appContext).name)
        bundle.putString("is_hosts_file_corrupted", DeviceInfo.getInstance(appContext).isHostsFileCorrupted().toString())
        // The value sent under is_device_rooted comes from isDeveloperModeOn.
        bundle.putString("is_device_rooted", DeviceInfo.getInstance(appContext).isDeveloperModeOn().toString())
        bundle.putString("is_device_emulated", DeviceInfo.getInstance(appContext).isEmulator().toString())
        bundle.putString("is_auto_time", phoneSettingsChecker.isAutoTimeEnabled(appContext).toString())
        bundle.putString("is_auto_time_zone", phoneSettingsChecker.isAutoTimeZoneEnabled(appContext).toString())
        // The current device clock is formatted by DateUtils.formatIsoDateTime and sent next to
        // the auto-time and auto-time-zone flags.
        val deviceTime = Date(System.currentTimeMillis())
        bundle.putString("device_time", DateUtils.formatIsoDateTime(deviceTime))
        bundle.putString("is_tablet", DeviceInfo.getInstance(appContext).isTablet().toString())
        bundle.putString("has_sim_card", DeviceInfo.getInstance(appContext).hasSim().toString())
        bundle.putString("android_sim_states", DeviceInfo.getInstance(appContext).getSimStates().toString())
        bundle.putString("network_operator", DeviceInfo.getInstance(appContext).getNetworkOperatorName())
        // This is "true" only when the availability check returns ConnectionResult.SUCCESS; any
        // other status gives "false".
        bundle.putString("has_google_play_services", (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(appContext) == ConnectionResult.SUCCESS).toString())
        bundle.putString("app_standby_bucket", DeviceInfo.getInstance(appContext).getAppStandbyBucket())
        // The value sent under google_advertising_id comes from getAppSetId.
        bundle.putString("google_advertising_id", DeviceInfo.getInstance(appContext).getAppSetId())

        val result = apiManager.ping(bundle)
        // onSuccess is inline, so this return exits doWork itself rather than just the lambda.
        result.onSuccess {
            return Result.success()
        }
        // API and network errors are retried. An unauthorized reply triggers logOut("ping").
        // Any other error fails the work.
        result.onFailure { error ->
            when (error) {
                is ApiException -> {
                    Logger.instance.logError("Tamed", "PingTask ApiException", error)
                    return Result.retry()
                }
                is NoInternetConnectionException -> {
                    Logger.instance.logError("Tamed", "PingTask NoInternetConnectionException", error)
                    return Result.retry()
                }
                is PoorNetworkException -> {
                    Logger.instance.logError("Tamed", "PingTask PoorNetworkException", error)
                    return Result.retry()
                }
                is UnauthorizedException -> {
                    Logger.instance.logError("Tamed", "PingTask UnauthorizedException", error)
                    // This branch does not return, so control falls through to the final failure
                    // after logging out.
                    logoutInteractor.logOut(
                        "ping"
                    )
                }
                else -> {
                    Logger.instance.logError("Tamed", "PingTask UnexpectedException", error)
                    return Result.failure()
                }
            }
        }
        // Every other path has already returned, so this line is reached only after an
        // UnauthorizedException.
        return Result.failure()
    }
}
