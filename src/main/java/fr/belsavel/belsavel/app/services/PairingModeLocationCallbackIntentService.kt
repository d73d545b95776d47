/*
 * Forwards locations delivered by location-update intents to the API while a match is started, and
 * reacts when the server answers with a conflict. onHandleIntent takes the last location of the
 * result. sendLocation finds the first started match in MatchStore and either posts a
 * LocationEvent and pushes the fix, or stops PairingModeService. pushLocation builds the payload
 * from the fix and device settings, sends it, then records tracking events rate-limited by values
 * kept in AppPreferences. handlePushError logs failures; on a conflict it either resends the
 * copilot state or asks the server whether to restart or stop pairing mode.
 */
package fr.belsavel.belsavel.app.services

import android.app.IntentService
import android.content.Intent
import android.location.Location
import android.os.Bundle
import android.text.TextUtils
import bb.AppSession
import bb.AppPreferences
import com.google.android.gms.location.LocationResult
import db.LocationEvent
import fr.belsavel.belsavel.app.exceptions.ApiException
import fr.belsavel.belsavel.app.exceptions.BadRequestException
import fr.belsavel.belsavel.app.exceptions.ConflictException
import fr.belsavel.belsavel.app.exceptions.NoInternetConnectionException
import fr.belsavel.belsavel.app.exceptions.PoorNetworkException
import fr.belsavel.belsavel.app.exceptions.UnauthorizedException
import org.json.JSONException
import org.json.JSONObject
import ua.Tracker
import app.api.ApiClient
import app.api.getPairingMode
import va.pushUserLocation
import va.sendCopilotState
import wa.MatchStore
import app.util.InstanceHolder
import app.util.DeviceInfo
import app.util.Logger
import app.util.PhoneSettingsChecker
import app.util.DateUtils
import java.util.Date
import java.util.concurrent.TimeUnit

/**
 * IntentService handles one intent at a time on a worker thread, so the blocking network calls
 * below run in sequence.
 */
class PairingModeLocationCallbackIntentService :
    IntentService("PairingModeLocationCallbackIntentService") {

    override fun onHandleIntent(intent: Intent?) {
        // Null intents and intents without a LocationResult are ignored.
        if (intent != null && LocationResult.hasResult(intent)) {
            // Only the last location of a batch is sent; earlier fixes in the same result are
            // dropped.
            val location = LocationResult.extractResult(intent).lastLocation

            sendLocation(location)
        }
    }

    private fun sendLocation(location: Location) {
        // The first match whose isStarted() is true is used; any other started match is not
        // reported.
        val match = MatchStore
            .getInstance(this)
            .getMatches()
            .firstOrNull { match -> match.isStarted() }

        if (match != null) {
            // The event is posted before the network call, so listeners see the fix even if the
            // push fails.
            InstanceHolder.getInstance().post(LocationEvent(location))

            // A started match is expected to have a ride uuid; a null one makes !! throw
            // NullPointerException.
            pushLocation(location, match.getRideUuid()!!)
        } else {
            // With no started match, nothing is sent and pairing mode is stopped with a reason
            // string.
            PairingModeService.stop(this, "PairingModeLocationCallbackIntentService.sendLocation() no match started")
        }
    }

    private fun pushLocation(location: Location, rideId: String) {
        val bundleOf = Bundle()

        // Every value is sent as a string, numbers and booleans included. For example, latitude
        // 48.85 becomes "48.85".
        bundleOf.putString("accuracy", location.accuracy.toString())
        bundleOf.putString("latitude", location.latitude.toString())
        bundleOf.putString("longitude", location.longitude.toString())
        bundleOf.putString("date", DateUtils.formatIsoDateTime(Date(location.time)))
        bundleOf.putString("is_from_mock_provider", location.isFromMockProvider.toString())

        // Device state is sent with each fix, so every push carries the location mode, permission
        // level and SIM/operator details current at that moment.
        bundleOf.putString("location_mode", DeviceInfo.getInstance(this).getLocationMode())
        bundleOf.putString("location_permission", PhoneSettingsChecker.getLocationPermission(this).name)
        bundleOf.putString("is_tablet", DeviceInfo.isTablet(this).toString())
        bundleOf.putString("has_sim_card", DeviceInfo.getInstance(this).hasSim().toString())
        bundleOf.putString("network_operator", DeviceInfo.getInstance(this).getNetworkOperatorName())

        bundleOf.putString("ride_uuid", rideId)

        // Errors come back in the Result and are handled first. The tracking steps below run
        // whether or not the push failed.
        val result = pushUserLocation(
            ApiClient.getInstance(this),
            bundleOf
        )

        result.exceptionOrNull()?.let { exception ->
            handlePushError(exception, rideId)
        }

        // the mock provider event is tracked at most once every 5 minutes
        if (location.isFromMockProvider) {
            val lastTrackedTime = AppPreferences.getInstance(this).getLastMockLocationTrackedTime()

            val nowTimeMillis = System.currentTimeMillis()

            // A stored value of -999 lets the event fire unconditionally. Otherwise the current
            // time must exceed the last tracked time by more than 300000 ms.
            if (
                lastTrackedTime == -999L
                || nowTimeMillis - lastTrackedTime > TimeUnit.MINUTES.toMillis(5)
            ) {
                Tracker
                    .trackEvent(
                        this,
                        "bkg_locations_paring_my_position_is_from_mock_provider"
                    )

                // The time is saved only after tracking, so the five-minute window counts from the
                // last tracked event, not the last mock fix.
                AppPreferences.getInstance(this).setLastMockLocationTrackedTime(nowTimeMillis)
            }
        }

        // The stored ride uuid changes only after a successful track, so each new ride uuid
        // produces a single "sent" event.
        if (
            rideId != AppPreferences.getInstance(this).getLastTrackedRideUuid()
        ) {
            // If building or tracking the properties throws JSONException, the uuid is not stored,
            // so the next push for this ride tries to track again.
            try {
                Tracker
                    .trackEvent(
                        this,
                        "bkg_locations_paring_my_position_sent",
                        JSONObject().apply {
                            put(
                                "ride_id",
                                rideId
                            )
                        }
                    )

                AppPreferences.getInstance(this).setLastTrackedRideUuid(rideId)
            } catch (ex: JSONException) {
                Logger.error(
                    "Tamed",
                    "pushUserLocation JSONException",
                    ex
                )
            }
        }
    }

    private fun handlePushError(throwable: Throwable, rideId: String) {
        // Only push failures arrive here. A conflict triggers follow-up calls; the other listed
        // types are just logged, and unlisted types are ignored.
        when (throwable) {
            is ConflictException -> {
                Logger.error(
                    "Tamed",
                    "pushUserLocation ConflictException",
                    throwable
                )

                // When the session holds a non-empty copilot match uuid, the conflict is answered
                // by reporting the copilot as open for that match.
                if (!TextUtils.isEmpty(AppSession.getInstance(this).getCopilotMatchUuid())) {
                    val bundleOf = Bundle()

                    bundleOf.putString("is_open", "true")
                    bundleOf.putString("match_uuid", AppSession.getInstance(this).getCopilotMatchUuid())

                    // Failures of this call are only logged, and pairing mode is left unchanged.
                    val bundleResult = sendCopilotState(
                        ApiClient.getInstance(this),
                        bundleOf
                    )

                    bundleResult.exceptionOrNull()?.also { exception ->
                        when (exception) {
                            is ApiException -> Logger.error(
                                "Tamed",
                                "pushUserLocation Conflict, resend copilote state ApiException",
                                exception
                            )

                            is NoInternetConnectionException -> Logger.error(
                                "Tamed",
                                "pushUserLocation Conflict, resend copilote state NoInternetConnectionException",
                                exception
                            )

                            is UnauthorizedException -> Logger.error(
                                "Tamed",
                                "pushUserLocation Conflict, resend copilote state UnauthorizedException",
                                exception
                            )

                            is PoorNetworkException -> Logger.error(
                                "Tamed",
                                "pushUserLocation Conflict, resend copilote state PoorNetworkException",
                                exception
                            )
                        }
                    }

                } else {
                    Logger.debug(
                        "Tamed",
                        "pushUserLocation Conflict, is other user requesting my position ?"
                    )

                    // Without a copilot match, the server is asked for this ride's pairing mode to
                    // decide whether location sending continues.
                    val bundle = Bundle().apply {
                        putString("ride_uuid", rideId)
                    }

                    val requestResult =
                        getPairingMode(ApiClient.getInstance(this), bundle)

                    // A value of true restarts PairingModeService, while false or null stops it.
                    if (requestResult.isSuccess) {
                        val isOtherRequesting = requestResult.getOrNull()

                        if (isOtherRequesting == true) {
                            Logger.debug(
                                "Tamed",
                                "pushUserLocation Conflict, other user requesting my position, try restarting PairingModeService"
                            )

                            PairingModeService.restart(this, "PairingModeLocationCallbackIntentService.pushUserLocation()")
                        } else {
                            Logger.debug(
                                "Tamed",
                                "pushUserLocation Conflict, NO other user requesting my position, try stopping PairingModeService"
                            )

                            PairingModeService.stop(this, "PairingModeLocationCallbackIntentService.pushUserLocation()")
                        }
                    }

                    // On failure neither restart nor stop is called; the error is only logged,
                    // including a NullPointerException from the request.
                    requestResult.exceptionOrNull()?.also { exception ->
                        when (exception) {
                            is ApiException -> Logger.error(
                                "Tamed",
                                "pushUserLocation Conflict, retrieve pairing_mode ApiException",
                                exception
                            )
                            is NoInternetConnectionException -> Logger.error(
                                "Tamed",
                                "pushUserLocation Conflict, retrieve pairing_mode NoInternetConnectionException",
                                exception
                            )
                            is PoorNetworkException -> Logger.error(
                                "Tamed",
                                "pushUserLocation Conflict, retrieve pairing_mode PoorNetworkException",
                                exception
                            )
                            is UnauthorizedException -> Logger.error(
                                "Tamed",
                                "pushUserLocation Conflict, retrieve pairing_mode UnauthorizedException",
                                exception
                            )
                            is NullPointerException -> Logger.error(
                                "Tamed",
                                "pushUserLocation Conflict, retrieve pairing_mode NullPointerException",
                                exception
                            )
                        }
                    }
                }
            }
            is ApiException -> Logger.error(
                "Tamed",
                "pushUserLocation ApiException",
                throwable
            )
            is NoInternetConnectionException -> Logger.error(
                "Tamed",
                "pushUserLocation NoInternetConnectionException",
                throwable
            )
            is PoorNetworkException -> Logger.error(
                "Tamed",
                "pushUserLocation PoorNetworkException",
                throwable
            )
            is UnauthorizedException -> Logger.error(
                "Tamed",
                "pushUserLocation UnauthorizedException",
                throwable
            )
            is BadRequestException -> Logger.error(
                "Tamed",
                "pushUserLocation BadRequestException",
                throwable
            )
        }
    }
}
