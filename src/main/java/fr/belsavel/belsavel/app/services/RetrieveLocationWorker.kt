/*
 * Fetches one fresh device location inside a WorkManager job and posts it to the backend, along
 * with location mode, permission level and whether the location was mocked. The companion's
 * schedule enqueues a unique one-time request, but only when location services are enabled and all
 * location permissions are granted. doWork first promotes the job to a foreground location
 * service, then rechecks permission, awaits a single location fix and sends it. An unauthorized
 * reply from the API logs the user out through the session lifecycle.
 */
package fr.belsavel.belsavel.app.services

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.ServiceInfo
import android.location.Location
import android.os.Build
import android.os.Bundle
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.ForegroundInfo
import androidx.work.OneTimeWorkRequest
import androidx.work.OutOfQuotaPolicy
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import app.api.ApiClient
import app.api.sendCurrentLocation
import com.google.android.gms.location.CurrentLocationRequest
import com.google.android.gms.location.Granularity
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.Priority
import com.google.android.gms.tasks.CancellationTokenSource
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import fr.belsavel.belsavel.R
import fr.belsavel.belsavel.app.exceptions.UnauthorizedException
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.notification.NotificationFactory
import app.database.rebuild.SessionLifecycle
import app.util.DateUtils
import app.util.DeviceInfo
import app.util.Logger
import app.util.PhoneSettingsChecker

class RetrieveLocationWorker(
    private val context: Context,
    private val workerParams: WorkerParameters,
    private val apiManager: ApiClient,
    private val logoutInteractor: SessionLifecycle,
) : CoroutineWorker(context, workerParams) {

    /**
     * High accuracy, with coarseness set by whichever permission was granted. The request waits at
     * most 30 seconds, and a max age of 0 rules out returning a cached fix.
     */
    private fun createLocationRequest(): CurrentLocationRequest {
        val builder = CurrentLocationRequest.Builder()
        builder.setPriority(Priority.PRIORITY_HIGH_ACCURACY)
        builder.setGranularity(Granularity.GRANULARITY_PERMISSION_LEVEL)
        builder.setDurationMillis(30_000L)
        builder.setMaxUpdateAgeMillis(0L)
        return builder.build()
    }

    private fun createForegroundInfo(): ForegroundInfo {
        val titleAndroid12 = applicationContext.getString(R.string.foreground_service_notification_channel_title)
        val textAndroid12 = applicationContext.getString(R.string.foreground_service_notification_channel_description)
        val notification = NotificationFactory.createStatusNotification(
            context = applicationContext,
            title = titleAndroid12,
            message = textAndroid12
        )

        // From API 29 the foreground type must declare location use. Both branches share the same
        // notification id, so repeated calls update one notification.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ForegroundInfo(
                45819376,
                notification,
                ServiceInfo.FOREGROUND_SERVICE_TYPE_LOCATION
            )
        } else {
            ForegroundInfo(
                45819376,
                notification
            )
        }
    }

    /**
     * The permission lint check is suppressed because doWork verifies location permission before
     * calling this.
     */
    @SuppressLint("MissingPermission")
    private suspend fun getCurrentLocation(): Location? {
        return withContext(Dispatchers.IO) {
            Logger.instance.logVerbose("Tamed", "RetrieveLocationWorker.getLocation()")
            val client = LocationServices.getFusedLocationProviderClient(applicationContext)
            val request = createLocationRequest()

            val currentLocationTask: Task<Location?> = client.getCurrentLocation(
                request,
                CancellationTokenSource().token
            )
            // Tasks.await blocks the calling thread, which is why this runs on Dispatchers.IO. It
            // yields null when no fix arrives within the request's duration, and throws if the
            // task fails.
            return@withContext Tasks.await(currentLocationTask)
        }
    }

    /**
     * @return Success if it has been correctly sent, otherwise an exception.
     */
    private suspend fun sendCurrentLocation(location: Location): kotlin.Result<Boolean> {
        val value = Bundle().apply {
            putString("accuracy", location.accuracy.toString())
            putString("latitude", location.latitude.toString())
            putString("longitude", location.longitude.toString())
            // location.time is epoch milliseconds, converted to an ISO date-time string.
            putString("date", DateUtils.formatIsoDateTime(Date(location.time)))
            putString("location_mode", DeviceInfo.getInstance(applicationContext).getLocationMode())
            putString("location_permission", PhoneSettingsChecker.instance.getLocationPermission(applicationContext).name)
            // isMock exists only from API 31; older devices fall back to isFromMockProvider.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                putString("is_from_mock_provider", location.isMock.toString())
            } else {
                putString("is_from_mock_provider", location.isFromMockProvider.toString())
            }
        }

        // onSuccess and onFailure only add logging and logout side effects, and the same Result is
        // returned unchanged.
        val result = withContext(Dispatchers.IO) {
            apiManager.sendCurrentLocation(value)
            .onSuccess {
                Logger.instance.logVerbose("Tamed", "RetrieveLocationWorker sent currentLocation successfully !")
            }.onFailure { e ->
                if (e is UnauthorizedException) {
                    logoutInteractor.logOut("send_current_location")
                }
                Logger.instance.logError("Tamed", "RetrieveLocationWorker sent currentLocation failed : ${e.javaClass.simpleName}", e)
            }
        }

        return result
    }

    /**
     * WorkManager may call this on its own, for example when expedited work runs as a foreground
     * service on older Android versions.
     */
    override suspend fun getForegroundInfo(): ForegroundInfo {
        return createForegroundInfo()
    }

    override suspend fun doWork(): Result {
        setForeground(createForegroundInfo())

        // Returning success rather than failure or retry keeps WorkManager from rescheduling when
        // permission was revoked after scheduling.
        if (!DeviceInfo.getInstance(applicationContext).hasLocationPermissions()) return Result.success()

        val currentLocation = getCurrentLocation() ?: return Result.success()

        // The send outcome does not change what the worker reports.
        sendCurrentLocation(currentLocation)

        return Result.success()
    }

    companion object {
        /**
         * Does nothing when either check fails, so callers get no signal that nothing was
         * scheduled.
         */
        fun schedule (appContext : Context, forceRequireForeground: Boolean) {
            if (PhoneSettingsChecker.instance.isLocationServiceEnabled(appContext) &&
                DeviceInfo.getInstance(appContext).hasAllLocationPermissions()
            ) {
                Logger.instance.logVerbose("Tamed", "RetrieveLocationWorker started")

                val inputData = Data.Builder()
                    .putBoolean("FORCE_FOREGROUND_PARAM", forceRequireForeground)
                    .build()

                // If the app's expedited quota is used up, the request runs as ordinary work
                // instead of being rejected.
                val locationWorkRequest = OneTimeWorkRequest.Builder(RetrieveLocationWorker::class.java)
                    .setInputData(inputData)
                    .setExpedited(OutOfQuotaPolicy.RUN_AS_NON_EXPEDITED_WORK_REQUEST)
                    .addTag("RETRIEVE_LOCATION_WORKER_ID").build()
                // With KEEP, while an earlier request under this name is unfinished, the new one
                // is dropped. Its forceRequireForeground value is then discarded as well.
                WorkManager.getInstance(appContext)
                    .enqueueUniqueWork("RETRIEVE_LOCATION_WORKER_ID", ExistingWorkPolicy.KEEP, locationWorkRequest)
            }
        }
    }
}
