/*
 * Receives fused-location broadcasts while pairing mode runs and forwards each latest fix to the
 * server for the current ride. onReceive pulls the last location from the intent, and
 * dispatchLocation posts it as a LocationHolder event. It then, on a background coroutine, pushes
 * it for the first applicant's ride or stops PairingModeService when there is no applicant.
 * pushUserLocation sends the coordinates with device and permission details and sends throttled
 * analytics for mock locations and first pushes. Any failure goes to handleLocationError, which
 * logs it by type, re-syncs copilot or pairing state on a conflict and logs the user out on an
 * unauthorized response.
 */
package fr.belsavel.belsavel.app.receivers

import android.content.Context
import android.content.Intent
import android.location.Location
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import app.analytics2.AnalyticsManager
import app.api.PairingApi
import app.api.ApiClient
import app.api.getPairingMode
import app.api.postCopilotState
import app.api.pushUserLocationForRide
import app.config.AppSettings
import app.config.PassengerPositionPreferences
import app.database.rebuild.SessionLifecycle
import app.model4.LocationHolder
import app.ride.ApplicantService
import base.BaseReceiver
import app.util.DateUtils
import app.util.DeviceInfo
import app.util.InstanceHolder
import app.util.Logger
import app.util.PhoneSettingsChecker
import com.google.android.gms.location.LocationResult
import fr.belsavel.belsavel.app.exceptions.ApiException
import fr.belsavel.belsavel.app.exceptions.BadRequestException
import fr.belsavel.belsavel.app.exceptions.ConflictException
import fr.belsavel.belsavel.app.exceptions.NoInternetConnectionException
import fr.belsavel.belsavel.app.exceptions.PoorNetworkException
import fr.belsavel.belsavel.app.exceptions.UnauthorizedException
import fr.belsavel.belsavel.app.services.PairingModeService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONObject
import java.util.Date

/**
 * Push user location when in pairing mode
 */
class PairingModeLocationReceiver : BaseReceiver() {

    /**
     * Used for every server call here: the location push, the copilot-state resend and the
     * pairing-mode query; like the other lateinit fields it must be assigned before a location is
     * handled, or the first access throws UninitializedPropertyAccessException.
     */
    @Suppress("PropertyName")
    lateinit var apiManager: ApiClient
    /**
     * Only its first applicant is used; its rideId picks the ride that locations are pushed for.
     */
    @Suppress("PropertyName")
    lateinit var matchRepository: ApplicantService

    @Suppress("PropertyName")
    lateinit var analyticsManager: AnalyticsManager

    /**
     * Only used after an UnauthorizedException from the location push, to end the session.
     */
    @Suppress("PropertyName")
    lateinit var logoutInteractor: SessionLifecycle

    /**
     * Holds two markers: the ride uuid whose first-push event was already tracked, and the time of
     * the last mock-location report.
     */
    @Suppress("PropertyName")
    lateinit var settingsStore: AppSettings

    /**
     * Runs on the coroutine that called pushUserLocation, so its network calls block that
     * coroutine, not the main thread; each exception type is only logged except ConflictException
     * (re-sync) and UnauthorizedException (logout), and types not listed are dropped silently.
     */
    private fun handleLocationError(context: Context, error: Throwable, currentRideUuid: String?) {
        if (error is ConflictException) {
            Logger.logError(
                "Tamed",
                "PairingModeLocationBroadcastReceiver ConflictException",
                error
            )
            // A non-empty stored copilot match means the conflict is answered by resending
            // is_open=true for that match; otherwise the server is asked whether pairing mode
            // should still run for this ride.
            if (!TextUtils.isEmpty(PassengerPositionPreferences.getInstance(context).getCopilotOpenForMatch())) {
                val possibleCopilotParams = Bundle()
                possibleCopilotParams.putString("is_open", "true")
                possibleCopilotParams.putString(
                    "match_uuid",
                    PassengerPositionPreferences.getInstance(context).getCopilotOpenForMatch()
                )
                // Returns a Result; a success is ignored and only the failure types listed below
                // are logged.
                val opt = apiManager.postCopilotState(possibleCopilotParams)
                opt.exceptionOrNull()?.let {
                    when (it) {
                        is ApiException -> {
                            Logger.logError(
                                "Tamed",
                                "PairingModeLocationBroadcastReceiver Conflict, resend copilote state ApiException",
                                it
                            )
                        }
                        is NoInternetConnectionException -> {
                            Logger.logError(
                                "Tamed",
                                "PairingModeLocationBroadcastReceiver Conflict, resend copilote state NoInternetConnectionException",
                                it
                            )
                        }
                        is UnauthorizedException -> {
                            Logger.logError(
                                "Tamed",
                                "PairingModeLocationBroadcastReceiver Conflict, resend copilote state UnauthorizedException",
                                it
                            )
                        }
                        is PoorNetworkException -> {
                            Logger.logError(
                                "Tamed",
                                "PairingModeLocationBroadcastReceiver Conflict, resend copilote state PoorNetworkException",
                                it
                            )
                        }
                    }
                }
            } else {
                Logger.logVerbose(
                    "Tamed",
                    "PairingModeLocationBroadcastReceiver Conflict, is other user requesting my position ?"
                )
                // check if another user is requesting my position,
                // to restart or stop PairingModeService accordingly
                val params = Bundle()
                // currentRideUuid may be null here, which puts a null ride_uuid into the query.
                params.putString("ride_uuid", currentRideUuid)
                val canIUseBackgroundLocation = PairingApi.getPairingMode(apiManager, params)
                // Only an explicit true restarts the service; false or a null value in a
                // successful result stops it, and a failed call changes nothing and is only logged
                // below.
                if (canIUseBackgroundLocation.isSuccess) {
                    val result = canIUseBackgroundLocation.getOrNull()
                    if (result == true) {
                        Logger.logVerbose(
                            "Tamed",
                            "PairingModeLocationBroadcastReceiver Conflict, other user requesting my position, try restarting PairingModeService"
                        )
                        PairingModeService.start(
                            context,
                            "PairingModeLocationBroadcastReceiver.pushUserLocation()"
                        )
                    } else {
                        Logger.logVerbose(
                            "Tamed",
                            "PairingModeLocationBroadcastReceiver Conflict, NO other user requesting my position, try stopping PairingModeService"
                        )
                        PairingModeService.stop(
                            context,
                            "PairingModeLocationBroadcastReceiver.pushUserLocation()"
                        )
                    }
                }
                // NullPointerException is listed here as well, so a null-related failure from the
                // pairing-mode query is logged instead of being dropped.
                canIUseBackgroundLocation.exceptionOrNull()?.let {
                    when (it) {
                        is ApiException -> {
                            Logger.logError(
                                "Tamed",
                                "PairingModeLocationBroadcastReceiver Conflict, retrieve pairing_mode ApiException",
                                it
                            )
                        }
                        is NoInternetConnectionException -> {
                            Logger.logError(
                                "Tamed",
                                "PairingModeLocationBroadcastReceiver Conflict, retrieve pairing_mode NoInternetConnectionException",
                                it
                            )
                        }
                        is PoorNetworkException -> {
                            Logger.logError(
                                "Tamed",
                                "PairingModeLocationBroadcastReceiver Conflict, retrieve pairing_mode PoorNetworkException",
                                it
                            )
                        }
                        is UnauthorizedException -> {
                            Logger.logError(
                                "Tamed",
                                "PairingModeLocationBroadcastReceiver Conflict, retrieve pairing_mode UnauthorizedException",
                                it
                            )
                        }
                        is NullPointerException -> {
                            Logger.logError(
                                "Tamed",
                                "PairingModeLocationBroadcastReceiver Conflict, retrieve pairing_mode NullPointerException",
                                it
                            )
                        }
                    }
                }
            }
        } else if (error is ApiException) {
            Logger.logError(
                "Tamed",
                "PairingModeLocationBroadcastReceiver ApiException",
                error
            )
        } else if (error is NoInternetConnectionException) {
            Logger.logError(
                "Tamed",
                "PairingModeLocationBroadcastReceiver NoInternetConnectionException",
                error
            )
        } else if (error is PoorNetworkException) {
            Logger.logError(
                "Tamed",
                "PairingModeLocationBroadcastReceiver PoorNetworkException",
                error
            )
        } else if (error is UnauthorizedException) {
            Logger.logError(
                "Tamed",
                "PairingModeLocationBroadcastReceiver UnauthorizedException",
                error
            )
            // The logout runs on its own fire-and-forget coroutine, so this method returns without
            // waiting for it.
            CoroutineScope(Dispatchers.Default).launch {
                logoutInteractor.logOut("push_user_location_for_ride")
            }
        } else if (error is BadRequestException) {
            Logger.logError(
                "Tamed",
                "PairingModeLocationBroadcastReceiver BadRequestException",
                error
            )
        }
    }

    /**
     * Sends every value as a string in the Bundle: numbers and booleans via toString, the
     * permission via its enum name and the fix time as an ISO date-time built from Location.time
     * in epoch milliseconds.
     */
    private fun pushUserLocation(
        context: Context,
        location: Location,
        currentRideUuid: String?
    ) {
        val params = Bundle()
        params.putString("accuracy", location.accuracy.toString())
        params.putString("latitude", location.latitude.toString())
        params.putString("longitude", location.longitude.toString())
        params.putString("date", DateUtils.formatIsoDateTime(Date(location.time)))
        params.putString("location_mode", DeviceInfo.getInstance(context).getLocationMode())
        params.putString("location_permission", PhoneSettingsChecker.getLocationPermission(context).name)
        params.putString("is_tablet", DeviceInfo.getInstance(context).isTablet().toString())
        params.putString("has_sim_card", DeviceInfo.getInstance(context).hasSim().toString())
        params.putString("android_sim_states", DeviceInfo.getInstance(context).getSimStates().toString())
        params.putString("network_operator", DeviceInfo.getInstance(context).getNetworkOperatorName())
        params.putString("ride_uuid", currentRideUuid)
        // Location.isMock exists from Android 12 (API 31); older releases use the deprecated
        // isFromMockProvider, and both branches send the same is_from_mock_provider key and the
        // same throttled report.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            params.putString("is_from_mock_provider", location.isMock.toString())
            if (location.isMock) {
                reportMockLocation(context)
            }
        } else {
            @Suppress("DEPRECATION")
            params.putString("is_from_mock_provider", location.isFromMockProvider.toString())
            @Suppress("DEPRECATION")
            if (location.isFromMockProvider) {
                reportMockLocation(context)
            }
        }
        // Push failures are handled, but the analytics step below still runs, so the first-push
        // event is recorded for a ride even when the push failed.
        val opt = apiManager.pushUserLocationForRide(params)
        opt.exceptionOrNull()?.let { error ->
            handleLocationError(context, error, currentRideUuid)
        }
        // Tracks the event once per ride: for example, stored "A" and current "B" fire it and
        // store "B", and later pushes for "B" skip it; TextUtils.equals treats two nulls as equal.
        if (!TextUtils.equals(currentRideUuid, settingsStore.getBkgLocationsSentEventSent())) {
            val extras = JSONObject()
            extras.put("ride_id", currentRideUuid)
            analyticsManager.trackActionEvent("bkg_locations_paring_my_position_sent", extras)
            settingsStore.setBkgLocationsSentEventSent(currentRideUuid)
        }
    }

    /**
     * Throttles the mock-provider analytics event; the context parameter is not used.
     */
    private fun reportMockLocation(context: Context) {
        // A stored time of -999 means no earlier report, so the first mock fix always fires; after
        // that a report at t=0 suppresses any fix until more than 300000 ms have passed.
        val reportTime = settingsStore.getBkgLocationsMockProviderTime()
        val now = System.currentTimeMillis()
        // report only once every 5 minutes
        if (reportTime == -999L || now - reportTime > 300000) {
            analyticsManager.trackActionEvent("bkg_locations_paring_my_position_is_from_mock_provider")
            settingsStore.setBkgLocationsMockProviderTime(now)
        }
    }

    /**
     * Posts the fix to in-app listeners at once, before and regardless of whether it is sent to
     * the server.
     */
    private fun dispatchLocation(context: Context, location: Location) {
        InstanceHolder.getInstanceThreadEnforcer()
            .post(LocationHolder(location))
        // process location in a coroutine
        CoroutineScope(Dispatchers.Default).launch {
            // send user location for the first match
            val match = matchRepository.getAllApplicants().firstOrNull()
            // The applicant lookup and network push run on Dispatchers.Default, off the broadcast
            // thread, in a new scope that nothing cancels.
            if (match != null) {
                // send user location
                val currentRideUuid = match.rideId
                // A first applicant with no rideId is skipped without stopping the service; only
                // an empty applicant list stops it.
                if (currentRideUuid != null) {
                    pushUserLocation(
                        context,
                        location,
                        currentRideUuid
                    )
                }
            } else {
                // stop the service
                PairingModeService.stop(
                    context,
                    "PairingModeLocationBroadcastReceiver.sendLocation() no match started"
                )
            }
        }
    }

    /**
     * Nullable parameters let a null context or intent end in a no-op, after the base class's
     * onReceive has run.
     */
    override fun onReceive(context: Context?, intent: Intent?) {
        // The base onReceive is called first, before any field of this receiver is used.
        super.onReceive(context, intent)
        // get the location
        if (intent != null && LocationResult.hasResult(intent)) {
            val result = LocationResult.extractResult(intent)
            if (result != null) {
                // Only the most recent fix of a batched LocationResult is used; earlier fixes in
                // the same broadcast are dropped.
                val location = result.lastLocation
                if (location != null && context != null) {
                    dispatchLocation(context, location)
                }
            }
        }
    }
}
