/*
 * Calls the three ticket-checking endpoints and maps each HTTP outcome to a Result. Each function
 * sends the given Bundle as params, then branches on the status code: the success code is parsed
 * into LatLng values, 400 bodies carry an error.code that is mapped to a specific exception, and
 * 307 bodies on the two POST calls are handed to SecureModeExceptionParser. Every JSON or parsing
 * error is logged, reported to Crashlytics and turned into an ApiException, while transport
 * failures pass through unchanged. parseLocations serves both the success and the not-together
 * paths of ticketChecking.
 */
package app.api

import app.model.ApiResponse
import android.os.Bundle
import app.analytics2.ConnectionManager
import app.util.Logger
import com.google.android.gms.maps.model.LatLng
import com.google.firebase.Firebase
import com.google.firebase.crashlytics.crashlytics
import fr.belsavel.belsavel.app.exceptions.ApiException
import fr.belsavel.belsavel.app.exceptions.IdentityDocumentRequiredException
import fr.belsavel.belsavel.app.exceptions.TicketCheckerDriverLocationException
import fr.belsavel.belsavel.app.exceptions.TicketCheckerDriverStoppedException
import fr.belsavel.belsavel.app.exceptions.TicketCheckerNotTogetherException
import fr.belsavel.belsavel.app.exceptions.TicketCheckerOtherException
import fr.belsavel.belsavel.app.exceptions.TicketCheckerPassengerLocationException
import fr.belsavel.belsavel.app.exceptions.UnnamedException
import org.json.JSONException
import org.json.JSONObject
import payment.match.SecureModeExceptionParser

/**
 * Returns the passenger and driver positions from the body on 200; either may be null when the
 * body lacks it, so a 200 with an empty object succeeds with (null, null).
 */
fun ApiClient.ticketChecking(params: Bundle): Result<Pair<LatLng?, LatLng?>> =
    request(
        method = ConnectionManager.HttpMethod.POST,
        graphPath = URL_PATH_TICKET_CHECKING,
        params = params,
    ).fold(
        onSuccess = {
            when {
                it.responseCode == 200 ->
                    try {
                        // parseLocations throws only when passenger or driver is present but not
                        // an object, or has a non-numeric coordinate; that JSONException is caught
                        // below.
                        JSONObject(it.responseBody)
                            .let { jsonObject -> Result.success(jsonObject.parseLocations()) }
                    } catch (e: JSONException) {
                        Logger.instance.logError(tag = LOG_TAG, string = "ticket_checking", e = e)
                        Firebase.crashlytics.recordException(e)
                        Result.failure(ApiException())
                    }

                // A 400 body without a usable error object returns ApiException straight from the
                // function; isNull covers both a missing key and JSON null.
                it.responseCode == 400 ->
                    try {
                        val jsonObject =
                            JSONObject(it.responseBody)
                                .takeUnless { obj -> obj.isNull("error") }
                                ?: return Result.failure(ApiException())
                        // Example: {"error":{"code":22},"passenger":{...},"driver":{...}} yields
                        // TicketCheckerNotTogetherException with both positions, read from the top
                        // level of the body, not from inside error.
                        when (jsonObject.getJSONObject("error").getInt("code")) {
                            ERROR_CODE_NOT_TOGETHER -> {
                                val (passengerLatLng, driverLatLng) = jsonObject.parseLocations()
                                Result.failure(TicketCheckerNotTogetherException(passengerLatLng, driverLatLng))
                            }

                            ERROR_CODE_DRIVER_NO_LONGER_TAKES_PASSENGERS -> Result.failure(TicketCheckerOtherException())
                            // Code 35 carries a title and message at the top level of the body;
                            // optString is used so missing keys do not throw.
                            35 -> {
                                val infoTitle = jsonObject.optString(KEY_INFO_TITLE)
                                val infoMessage = jsonObject.optString(KEY_INFO_MESSAGE)
                                Result.failure(UnnamedException(infoTitle, infoMessage))
                            }

                            else -> Result.failure(ApiException())
                        }
                    } catch (e: JSONException) {
                        // A non-object error or a missing or non-integer code ends here; unlike
                        // the 200 path, the ApiException keeps the parser's message.
                        Logger.instance.logError(tag = LOG_TAG, string = "ticketChecking", e = e)
                        Firebase.crashlytics.recordException(e)
                        Result.failure(ApiException(e.message))
                    }

                // A 307 response always yields a failure: SecureModeExceptionParser builds the
                // exception from the body, and a JSON or argument error while doing so becomes an
                // ApiException with that error's message.
                it.responseCode == 307 ->
                    try {
                        Result.failure(SecureModeExceptionParser.parse(JSONObject(it.responseBody)))
                    } catch (ex: JSONException) {
                        Logger.instance.logError(tag = LOG_TAG, string = "ticketChecking http 307", e = ex)
                        Firebase.crashlytics.recordException(ex)
                        Result.failure(ApiException(ex.message))
                    } catch (ex: IllegalArgumentException) {
                        Logger.instance.logError(tag = LOG_TAG, string = "sendMatchAction http 307", e = ex)
                        Firebase.crashlytics.recordException(ex)
                        Result.failure(ApiException(ex.message))
                    }

                else ->
                    Result.failure(ApiException())
            }
        },
        onFailure = {
            Result.failure(it)
        },
    )

/**
 * Reads the driver position with a GET; on 200 the body must hold top-level latitude and longitude
 * numbers, otherwise JSONException turns the result into ApiException.
 */
fun ApiClient.ticketCheckingDriver(params: Bundle): Result<LatLng> =
    request(
        method = ConnectionManager.HttpMethod.GET,
        graphPath = URL_PATH_TICKET_CHECKING_DRIVER,
        params = params,
    ).fold<Result<LatLng>, ApiResponse>(
        onSuccess = {
            when {
                it.responseCode == 200 ->
                    try {
                        JSONObject(it.responseBody)
                            .let { jsonObject ->
                                LatLng(jsonObject.getDouble(KEY_LATITUDE), jsonObject.getDouble(KEY_LONGITUDE))
                                    .let { latLng -> Result.success(latLng) }
                            }
                    } catch (e: JSONException) {
                        Logger.instance.logError(tag = LOG_TAG, string = "ticket_checking_driver", e = e)
                        Firebase.crashlytics.recordException(e)
                        Result.failure(ApiException())
                    }

                // The null check and code lookup are chained: takeUnless yields null when error is
                // absent or null, and the elvis return then exits the function with ApiException.
                it.responseCode == 400 ->
                    try {
                        JSONObject(it.responseBody)
                            .takeUnless { obj -> obj.isNull("error") }
                            .let { jsonObject ->
                                jsonObject?.getJSONObject("error")?.getInt("code")
                                    ?: return Result.failure(ApiException())
                            }.let { code ->
                                when (code) {
                                    // Codes 23, 25 and 26 map to their own exceptions; code 22 is
                                    // not handled here and falls to ApiException like any other
                                    // unknown code.
                                    ERROR_CODE_DRIVER_NO_LONGER_TAKES_PASSENGERS -> Result.failure(TicketCheckerOtherException())
                                    ERROR_CODE_DRIVER_LOCATION -> Result.failure(TicketCheckerDriverLocationException())
                                    ERROR_CODE_DRIVER_STOPPED -> Result.failure(TicketCheckerDriverStoppedException())
                                    // The body is parsed again to read info_title and
                                    // info_message, since the earlier JSONObject is not kept in
                                    // scope.
                                    35 -> {
                                        val infoTitle = JSONObject(it.responseBody).optString(KEY_INFO_TITLE)
                                        val infoMessage = JSONObject(it.responseBody).optString(KEY_INFO_MESSAGE)
                                        Result.failure(UnnamedException(infoTitle, infoMessage))
                                    }

                                    else -> Result.failure(ApiException())
                                }
                            }
                    } catch (e: JSONException) {
                        // Reached when error is not an object or code is missing or not an
                        // integer; the ApiException keeps the parser's message.
                        Logger.instance.logError(LOG_TAG, "ticketCheckingDriver", e)
                        Firebase.crashlytics.recordException(e)
                        Result.failure(ApiException(e.message))
                    }

                else -> Result.failure(ApiException())
            }
        },
        onFailure = {
            Result.failure(it)
        },
    )

/**
 * Posts the passenger position; unlike the other two calls, success is 201, so a 200 response
 * falls through to ApiException.
 */
fun ApiClient.ticketCheckingPassenger(params: Bundle): Result<LatLng> =
    request(
        method = ConnectionManager.HttpMethod.POST,
        graphPath = URL_PATH_TICKET_CHECKING_PASSENGER,
        params = params,
    ).fold<Result<LatLng>, ApiResponse>(
        onSuccess = {
            when {
                // The top-level latitude and longitude of the response are returned; a missing one
                // throws JSONException and yields ApiException.
                it.responseCode == 201 ->
                    try {
                        JSONObject(it.responseBody)
                            .let { jsonObject ->
                                LatLng(jsonObject.getDouble(KEY_LATITUDE), jsonObject.getDouble(KEY_LONGITUDE))
                                    .let { latLng -> Result.success(latLng) }
                            }
                    } catch (e: JSONException) {
                        Logger.instance.logError(tag = LOG_TAG, string = "ticket_checking_passenger", e = e)
                        Firebase.crashlytics.recordException(e)
                        Result.failure(ApiException())
                    }

                // Same error-object handling as ticketCheckingDriver, with passenger-specific
                // codes.
                it.responseCode == 400 ->
                    try {
                        JSONObject(it.responseBody)
                            .takeUnless { obj -> obj.isNull("error") }
                            .let { jsonObject ->
                                jsonObject?.getJSONObject("error")?.getInt("code")
                                    ?: return Result.failure(ApiException())
                            }.let { code ->
                                when (code) {
                                    // Example: {"error":{"code":37}} returns
                                    // IdentityDocumentRequiredException, and code 24 returns
                                    // TicketCheckerPassengerLocationException.
                                    ERROR_CODE_DRIVER_NO_LONGER_TAKES_PASSENGERS -> Result.failure(TicketCheckerOtherException())
                                    ERROR_CODE_PASSENGER_LOCATION -> Result.failure(TicketCheckerPassengerLocationException())
                                    35 -> {
                                        val infoTitle = JSONObject(it.responseBody).optString(KEY_INFO_TITLE)
                                        val infoMessage = JSONObject(it.responseBody).optString(KEY_INFO_MESSAGE)
                                        Result.failure(UnnamedException(infoTitle, infoMessage))
                                    }

                                    ERROR_CODE_PASSENGER_IDENTITY_REQUIRED -> Result.failure(IdentityDocumentRequiredException())
                                    else -> Result.failure(ApiException())
                                }
                            }
                    } catch (e: JSONException) {
                        Logger.instance.logError(LOG_TAG, "ticketCheckingPassenger", e)
                        Firebase.crashlytics.recordException(e)
                        Result.failure(ApiException(e.message))
                    }

                // Handled as in ticketChecking: the result is always a failure, either the
                // exception built by SecureModeExceptionParser or an ApiException carrying the
                // parse error's message.
                it.responseCode == 307 ->
                    try {
                        Result.failure(SecureModeExceptionParser.parse(JSONObject(it.responseBody)))
                    } catch (ex: JSONException) {
                        Logger.instance.logError(tag = LOG_TAG, string = "ticketCheckingPassenger http 307", e = ex)
                        Firebase.crashlytics.recordException(ex)
                        Result.failure(ApiException(ex.message))
                    } catch (ex: IllegalArgumentException) {
                        Logger.instance.logError(tag = LOG_TAG, string = "sendMatchAction http 307", e = ex)
                        Firebase.crashlytics.recordException(ex)
                        Result.failure(ApiException(ex.message))
                    }

                else ->
                    Result.failure(ApiException())
            }
        },
        onFailure = {
            Result.failure(it)
        },
    )

//*******************************************************************************************************************************
// PRIVATE METHODS
//*******************************************************************************************************************************

private fun JSONObject.parseLocations(): Pair<LatLng?, LatLng?> {
    // A side counts only when its object exists and has both latitude and longitude keys; with
    // just one of them the side is null rather than a throw. Example:
    // {"passenger":{"latitude":1.0}} gives a null passenger.
    val passengerLatLng =
        if (has(KEY_PASSENGER) &&
            getJSONObject(KEY_PASSENGER).has(KEY_LATITUDE) &&
            getJSONObject(KEY_PASSENGER).has(KEY_LONGITUDE)
        ) {
            // getDouble still throws JSONException if a present coordinate is not numeric.
            LatLng(
                getJSONObject(KEY_PASSENGER).getDouble(KEY_LATITUDE),
                getJSONObject(KEY_PASSENGER).getDouble(KEY_LONGITUDE),
            )
        } else {
            null
        }
    // Same rule for the driver, independent of the passenger, so the pair may have one side set
    // and the other null.
    val driverLatLng =
        if (has(KEY_DRIVER) &&
            getJSONObject(KEY_DRIVER).has(KEY_LATITUDE) &&
            getJSONObject(KEY_DRIVER).has(KEY_LONGITUDE)
        ) {
            LatLng(
                getJSONObject(KEY_DRIVER).getDouble(KEY_LATITUDE),
                getJSONObject(KEY_DRIVER).getDouble(KEY_LONGITUDE),
            )
        } else {
            null
        }

    return Pair(passengerLatLng, driverLatLng)
}

/**
 * Request paths, public within package app.api.
 */
const val URL_PATH_TICKET_CHECKING = "/ticket_checking/"

const val URL_PATH_TICKET_CHECKING_DRIVER = "/ticket_checking_driver/"

const val URL_PATH_TICKET_CHECKING_PASSENGER = "/ticket_checking_passenger/"

private const val KEY_PASSENGER = "passenger"

private const val KEY_DRIVER = "driver"

/**
 * Coordinate keys used both at the top level of success bodies and inside the passenger and driver
 * objects.
 */
private const val KEY_LATITUDE = "latitude"

private const val KEY_LONGITUDE = "longitude"

private const val KEY_INFO_TITLE = "info_title"

private const val KEY_INFO_MESSAGE = "info_message"

/**
 * Values compared against error.code in 400 bodies; among them only
 * ERROR_CODE_PASSENGER_IDENTITY_REQUIRED is visible outside this file.
 */
private const val ERROR_CODE_NOT_TOGETHER = 22

private const val ERROR_CODE_DRIVER_NO_LONGER_TAKES_PASSENGERS = 23

private const val ERROR_CODE_PASSENGER_LOCATION = 24

private const val ERROR_CODE_DRIVER_LOCATION = 25

private const val ERROR_CODE_DRIVER_STOPPED = 26

const val ERROR_CODE_PASSENGER_IDENTITY_REQUIRED = 37

private const val LOG_TAG = "Tamed"
