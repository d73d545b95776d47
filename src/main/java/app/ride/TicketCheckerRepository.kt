/*
 * Implements a data source for a three-step ticket check (passenger, driver, then both together),
 * plus location and device queries. Each check either calls its API function on the IO dispatcher
 * or, when the debug flag is set, returns fixed coordinates or an exception picked from a stored
 * return code. In both paths the result is held back until more than two seconds have passed since
 * the method started. The combined check also marks the ride's ticket as checked in the local
 * database. getLastLocation tries a fresh high-accuracy fix, then falls back to a recent cached
 * one, and reports each failed step to Crashlytics.
 */
package app.ride

import android.annotation.SuppressLint
import android.content.Context
import android.location.Location
import android.os.Bundle

import app.api.ApiClient
import app.api.ticketChecking
import app.api.ticketCheckingDriver
import app.api.ticketCheckingPassenger
import app.config.DebugPreferences
import app.database.DatabaseManager
import app.database.MatchTableDao
import app.util.DeviceInfo
import app.util.Logger
import app.util.PhoneSettingsChecker
import app.util.PhoneSettingsChecker.LocationPermission

import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.Priority
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.tasks.CancellationTokenSource
import com.google.android.gms.tasks.Tasks
import com.google.firebase.Firebase
import com.google.firebase.crashlytics.crashlytics

import fr.belsavel.belsavel.app.exceptions.IdentityDocumentRequiredException
import fr.belsavel.belsavel.app.exceptions.TicketCheckerDriverLocationException
import fr.belsavel.belsavel.app.exceptions.TicketCheckerDriverStoppedException
import fr.belsavel.belsavel.app.exceptions.TicketCheckerNotTogetherException
import fr.belsavel.belsavel.app.exceptions.TicketCheckerOtherException
import fr.belsavel.belsavel.app.exceptions.TicketCheckerPassengerLocationException
import fr.belsavel.belsavel.app.exceptions.TicketCheckerPassengerTimeoutCurrentLocationException
import fr.belsavel.belsavel.app.exceptions.TicketCheckerPassengerTimeoutLastCachedLocationException
import fr.belsavel.belsavel.app.exceptions.TicketCheckerPassengerTimeoutLastCachedLocationNullException
import fr.belsavel.belsavel.app.exceptions.TicketCheckerPassengerTimeoutLastCachedLocationToOldException
import fr.belsavel.belsavel.app.exceptions.UnnamedException

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import org.json.JSONArray

import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException

class TicketCheckerRepository(
    private val context: Context,
    private val apiManager: ApiClient,
    private val dbManager: DatabaseManager,
    private val deviceUtils: DeviceInfo
) : RouteDataSource {

    // ---------- Ticket checker (3 APIs) ----------

    // Maps a debug return code to the exception it simulates; null means success
    private fun debugError(code: String): Exception? {
        // Unmatched codes fall to null, which the check methods treat as success. The not-together
        // case carries two fixed points for the UI to show.
        return when (code) {
            "ticket_checker_passenger_location_error" -> TicketCheckerPassengerLocationException()
            "ticket_checker_driver_stopped" -> TicketCheckerDriverStoppedException()
            "ticket_checker_driver_location_error" -> TicketCheckerDriverLocationException()
            "ticket_checker_not_together" -> TicketCheckerNotTogetherException(
                LatLng(48.791502, 2.401952),
                LatLng(48.837535, 2.322426)
            )
            "ticket_checker_other_error" -> TicketCheckerOtherException()
            "unnamed_error" -> UnnamedException(
                infoTitle = "Vérifier votre numéro de téléphone (DEBUG)",
                infoDescription = "Pour valider votre covoiturage, une nouvelle vérification de votre numéro de téléphone est nécessaire. Merci de votre compréhension. (DEBUG)"
            )
            "ticket_checker_passenger_identity_required_error" -> IdentityDocumentRequiredException()
            else -> null
        }
    }

    /**
     * Driver step: the real path returns whatever ticketCheckingDriver yields, and the debug path
     * reads stepTwoReturnCode.
     */
    override suspend fun checkTicketAsDriver(bundle: Bundle): Result<LatLng> {
        val prefs = DebugPreferences.getInstance(context)

        // Taken before the API call, so the minimum delay counts the call's own time rather than
        // adding to it.
        val startTime = System.currentTimeMillis()

        val minDelay = 2000L

        // Blocks the thread in 100 ms sleeps until more than 2000 ms have passed since startTime.
        // For example, if the API answers after 500 ms, about 1500 ms more is spent here; after
        // 3000 ms, it returns at once. Interrupts are swallowed and the loop keeps waiting.
        fun waitUntilElapsed() {
            while (minDelay >= System.currentTimeMillis() - startTime) {
                try {
                    Thread.sleep(100)
                } catch (_: InterruptedException) {
                }
            }
        }

        if (!prefs.isTicketCheckerDebug) {
            return withContext(Dispatchers.IO) {
                val result = ticketCheckingDriver(apiManager, bundle)

                // Waiting after the call gives a minimum total duration, not a fixed extra pause.
                waitUntilElapsed()

                result
            }
        } else {
            // Thread.sleep blocks, so the debug wait is also moved off the caller's dispatcher.
            withContext(Dispatchers.IO) {
                waitUntilElapsed()
            }

            val error = debugError(prefs.stepTwoReturnCode)
            return if (error == null) {
                Result.success(LatLng(48.790481, 2.402462))
            } else {
                Result.failure(error)
            }
        }
    }

    /**
     * Passenger step: it has the same shape as the driver step, but calls ticketCheckingPassenger
     * and reads stepOneReturnCode in debug mode.
     */
    override suspend fun checkTicketAsPassenger(bundle: Bundle): Result<LatLng> {
        val prefs = DebugPreferences.getInstance(context)


        val startTime = System.currentTimeMillis()

        val minDelay = 2000L

        fun waitUntilElapsed() {
            while (minDelay >= System.currentTimeMillis() - startTime) {
                try {
                    Thread.sleep(100)
                } catch (_: InterruptedException) {
                }
            }
        }
        if (!prefs.isTicketCheckerDebug) {
            return withContext(Dispatchers.IO) {
                val result = ticketCheckingPassenger(apiManager, bundle)

                waitUntilElapsed()

                result
            }
        } else {
            withContext(Dispatchers.IO) {
                waitUntilElapsed()
            }

            val error = debugError(prefs.stepOneReturnCode)
            return if (error == null) {
                Result.success(
                    (LatLng(48.790701, 2.402391))
                )
            } else {
                Result.failure(error)
            }
        }
    }

    /**
     * Final step: it returns the pair of positions from ticketChecking and records the check for
     * rideId.
     */
    override suspend fun checkTicket(rideId: String, bundle: Bundle): Result<Pair<LatLng?, LatLng?>> {
        val prefs = DebugPreferences.getInstance(context)

        val startTime = System.currentTimeMillis()
        val minDelay = 2000L

        fun waitUntilElapsed() {
            while (minDelay >= System.currentTimeMillis() - startTime) {
                try {
                    Thread.sleep(100)
                } catch (_: InterruptedException) {
                }
            }
        }

        if (!prefs.isTicketCheckerDebug) {
            return withContext(Dispatchers.IO) {
                val result = ticketChecking(apiManager, bundle)

                // Mark the ticket as checked
                if (result.isSuccess) {
                    // Runs only on success and before the delay, so the database reflects the
                    // check even while the caller is still waiting.
                    MatchTableDao.updateTicketChecked(dbManager, rideId, true)
                }

                waitUntilElapsed()

                result
            }
        } else {

            // Mark the ticket as checked
            if (prefs.stepThreeReturnCode == "no_error") {
                // In debug mode the ride is marked only when the code is exactly "no_error". This
                // happens before the wait, on the caller's dispatcher, while any other unmatched
                // code still yields success below.
                MatchTableDao.updateTicketChecked(dbManager, rideId, true)
            }


            withContext(Dispatchers.IO) {
                waitUntilElapsed()
            }

            // In debug mode the pair is either both fixed points or the mapped exception.
            val error = debugError(prefs.stepThreeReturnCode)
            return if (error == null) {
                Result.success(
                    LatLng(48.791502, 2.401952) to LatLng(48.791467, 2.401973)
                )
            } else {
                Result.failure(error)
            }
        }
    }

    fun hasLocationPermission(): Boolean {
        return deviceUtils.hasLocationPermissions()
    }

    /**
     * The lint warning is suppressed because the permission is checked first inside the block.
     * Without permission the method returns null without touching the location client.
     */
    @SuppressLint("MissingPermission")
    override suspend fun getLastLocation(): Location? =
        withContext(Dispatchers.IO) {
            if (!hasLocationPermission()) return@withContext null

            val fused = LocationServices.getFusedLocationProviderClient(context)

            // getCurrentLocation avec limite de temps
            try {
                // A fresh token source is created per call, and nothing cancels it.
                val task = fused.getCurrentLocation(Priority.PRIORITY_HIGH_ACCURACY, CancellationTokenSource().token)
                // Blocks up to 15 s, which is why the block runs on Dispatchers.IO. Only a timeout
                // is caught here, so other failures from await leave the method as exceptions.
                Tasks.await(task, 15, TimeUnit.SECONDS)
                // A null fix is returned as is, without trying the cached fallback.
                val current = task.result
                Logger.logVerbose("Tamed", "TicketCheckerRepository.GetCurrentLocation() current location found")
                current
            } catch (_: TimeoutException) {
                // Records the 15 s limit alongside the non-fatal report so the timeout case can be
                // told apart in Crashlytics.
                Firebase.crashlytics.setCustomKey("TIME_OUT_DURATION_CURRENT_LOCATION", 15_000L)
                Firebase.crashlytics.recordException(TicketCheckerPassengerTimeoutCurrentLocationException())
                Logger.logVerbose("Tamed", "TicketCheckerRepository.GetCurrentLocation() current location NOT found")

                // Fall back to the last cached location
                val cached = try {
                    // The fallback gets its own 5 s limit, so the worst case before returning is
                    // about 20 s.
                    val task = fused.lastLocation
                    Tasks.await(task, 5, TimeUnit.SECONDS)
                    task.result
                } catch (_: TimeoutException) {
                    Firebase.crashlytics.setCustomKey("TIME_OUT_DURATION_LAST_LOCATION", 5_000L)
                    Firebase.crashlytics.recordException(TicketCheckerPassengerTimeoutLastCachedLocationException())
                    Logger.logVerbose("Tamed", "TicketCheckerRepository.GetCurrentLocation() last cached location NOT found")
                    return@withContext null
                }

                // No cached location exists, so nothing is left to try.
                if (cached == null) {
                    Logger.logVerbose("Tamed", "TicketCheckerRepository.GetCurrentLocation() last cached location NULL")
                    Firebase.crashlytics.recordException(TicketCheckerPassengerTimeoutLastCachedLocationNullException())
                    return@withContext null
                }

                Logger.logVerbose("Tamed", "TicketCheckerRepository.GetCurrentLocation() last cached location found")

                // The age is measured against the fix's own timestamp. For example, a fix taken
                // 240 000 ms ago passes (≤ 300 000), while one taken 360 000 ms ago is rejected
                // and null is returned.
                if (System.currentTimeMillis() - cached.time <= CACHE_FRESHNESS_MS) {
                    return@withContext cached
                }

                // “last cached location found but to old”
                Firebase.crashlytics.setCustomKey("DELAY_FOR_VALID_LOCATION", CACHE_FRESHNESS_MS)
                Firebase.crashlytics.recordException(TicketCheckerPassengerTimeoutLastCachedLocationToOldException())
                Logger.logVerbose("Tamed", "TicketCheckerRepository.GetCurrentLocation() last cached location found but to old")
                null
            }
        }

    /**
     * Read from system settings through PhoneSettingsChecker, unlike hasLocationPermission, which
     * asks DeviceInfo.
     */
    override fun getLocationPermission(): LocationPermission {
        return PhoneSettingsChecker.getLocationPermission(context)
    }

    /**
     * These members pass straight through to DeviceInfo with no caching.
     */
    override fun getNetworkOperatorName(): String = deviceUtils.getNetworkOperatorName()
    override fun getLocationMode(): String = deviceUtils.getLocationMode()
    override fun isTablet(): Boolean = deviceUtils.isTablet()
    override fun hasSim(): Boolean = deviceUtils.hasSim()
    override fun getSimStates(): JSONArray = deviceUtils.getSimStates()

    /**
     * 300 000 ms is five minutes. The same value is also sent as a Crashlytics key when a cached
     * fix is rejected.
     */
    companion object {
        // Maximum age in milliseconds of a cached location that is still accepted
        private const val CACHE_FRESHNESS_MS = 300_000
    }
}
