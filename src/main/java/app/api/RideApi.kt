/*
 * Fetches one ride or the list of rides, and creates or patches rides, turning each HTTP status
 * into a Result and parsing bodies with parseRide. parseRide can throw JSONException for missing
 * or mistyped keys and IllegalArgumentException for a role it cannot map. Every call site catches
 * both and answers with ApiException. On creation and update, a 400 with error code 38 becomes
 * SettingRideDuringVacationException, and a 409 that names the existing ride becomes
 * RideConflictException. postRide also stamps the outgoing parameters with the current time before
 * sending.
 */
package app.api

import android.os.Bundle
import app.model.ride.RideBean
import app.util.DateUtils
import app.util.Logger
import com.google.firebase.Firebase
import com.google.firebase.crashlytics.crashlytics
import fr.belsavel.belsavel.app.exceptions.ApiException
import fr.belsavel.belsavel.app.exceptions.ConflictException
import fr.belsavel.belsavel.app.exceptions.RideConflictException
import fr.belsavel.belsavel.app.exceptions.SettingRideDuringVacationException
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.net.HttpURLConnection
import java.util.Date
import app.analytics2.ConnectionManager.HttpMethod

/**
 * Only 200 yields a ride; every other status gives ApiException without reading the body.
 */
fun ApiClient.getRide(rideUuid: String?): Result<RideBean> {
    return request("/rides/$rideUuid/", HttpMethod.GET, null, null, null, null, true).fold(
        onSuccess = { response ->
            when (response.responseCode) {
                HttpURLConnection.HTTP_OK -> {
                    try {
                        val ride = parseRide(JSONObject(response.responseBody))
                        Result.success(ride)
                    } catch (e: JSONException) {
                        Logger.instance.logError("Tamed", "getRideDetails", e)
                        Firebase.crashlytics.recordException(e)
                        Result.failure(ApiException())
                    } catch (e: IllegalArgumentException) {
                        // valueOf fails on a role this version doesn't know
                        Logger.instance.logWarning("Tamed", "the MATCH_STATE isn't known by this version of the app")
                        Firebase.crashlytics.recordException(e)
                        Result.failure(ApiException())
                    }
                }
                else -> {
                    Result.failure(ApiException())
                }
            }

        },
        onFailure = { Result.failure(it ?: ApiException()) }
    )


}

/**
 * Expects a bare JSON array. One ride that fails to parse, including one with an unmappable role,
 * fails the entire list.
 */
fun ApiClient.getRides(): Result<ArrayList<RideBean>> {
    val rides = ArrayList<RideBean>()
    return request("/rides/", HttpMethod.GET, null, null, null, null, true).fold(
        onSuccess = { response ->
            when (response.responseCode) {
                HttpURLConnection.HTTP_OK -> {
                    try {
                        val jsonResults = JSONArray(response.responseBody)
                        val l = jsonResults.length()
                        for (k in 0 until l) {
                            val ride = jsonResults.getJSONObject(k)
                            rides.add(parseRide(ride))
                        }
                        Result.success(rides)
                    } catch (e: JSONException) {
                        Logger.instance.logError("Tamed", "getRides", e)
                        Firebase.crashlytics.recordException(e)
                        Result.failure(ApiException())
                    } catch (e: IllegalArgumentException) {
                        Logger.instance.logWarning("Tamed", "the role isn't known by this version of the app")
                        Firebase.crashlytics.recordException(e)
                        Result.failure(ApiException())
                    }
                }
                else -> {
                    Result.failure(ApiException())
                }
            }

        },
        onFailure = { Result.failure(it ?: ApiException()) }
    )

}

@Throws(JSONException::class)
fun parseRide(jsonResponse: JSONObject): RideBean {
    val ride = RideBean()
    // ride_uuid, expected_departure_time, origin and destination are required; getString throws
    // when any of them is absent.
    ride.id = jsonResponse.getString("ride_uuid")
    ride.expectedDepartureTime =
        DateUtils.parseDateTimeWithZone(jsonResponse.getString("expected_departure_time"))
    ride.originPoiId = jsonResponse.getString("origin")
    ride.destinationPoiId = jsonResponse.getString("destination")
    val roleStr = jsonResponse.optString("role")
    // valueOf needs the exact constant name, so a role string that differs from every RideRole
    // entry in spelling or case throws IllegalArgumentException.
    ride.role = RideBean.RideRole.valueOf(roleStr)
    // Both match-search times are optional in the body; what a missing one becomes depends on
    // DateUtils.parseDateTimeWithZone.
    ride.lastMatchSearch = DateUtils.parseDateTimeWithZone(jsonResponse.optString("last_match_search"))
    ride.lastMatchSearchTerminated =
        DateUtils.parseDateTimeWithZone(jsonResponse.optString("last_match_search_terminated"))
    // Defaults to false when the flag is absent.
    ride.isFullyFeasibleInPublicTransport =
        jsonResponse.optBoolean("is_fully_feasible_in_public_transport")
    return ride
}

fun ApiClient.postRide(params: Bundle?): Result<RideBean> {
    // The caller's Bundle is modified in place and any existing ride_created_time is overwritten.
    // With a null Bundle, the request goes out without a timestamp.
    params?.putString("ride_created_time", DateUtils.formatIsoDateTime(Date()))
    return request("/rides/", HttpMethod.POST, params, null, null, null, true).fold(
        onSuccess = { response ->
            when (response.responseCode) {
                // Creation succeeds only on 201, with the new ride parsed from the response body.
                HttpURLConnection.HTTP_CREATED -> {
                    try {
                        val ride = parseRide(JSONObject(response.responseBody))
                        Result.success(ride)
                    } catch (e: JSONException) {
                        Logger.instance.logError("Tamed", "postRide", e)
                        Firebase.crashlytics.recordException(e)
                        Result.failure(ApiException())
                    } catch (e: IllegalArgumentException) {
                        Logger.instance.logWarning("Tamed", "the role isn't known by this version of the app")
                        Firebase.crashlytics.recordException(e)
                        Result.failure(ApiException())
                    }
                }
                HttpURLConnection.HTTP_BAD_REQUEST -> {
                    try {
                        val jsonError = JSONObject(response.responseBody)
                        // An absent or null error object, or any code other than 38, falls back to
                        // a generic ApiException.
                        if (!jsonError.isNull("error")) {
                            val jsonObject: JSONObject = jsonError.getJSONObject("error")
                            val errorCode = jsonObject.getInt("code")
                            if (errorCode == 38) {
                                Result.failure(SettingRideDuringVacationException())
                            } else {
                                Result.failure(ApiException())
                            }
                        } else {
                            Result.failure(ApiException())
                        }
                    } catch (e: JSONException) {
                        Logger.instance.logError("Tamed", "postRideBadRequest", e)
                        Firebase.crashlytics.recordException(e)
                        Result.failure(ApiException())
                    }
                }
                HttpURLConnection.HTTP_CONFLICT -> {
                    try {
                        // existing_ride_uuid is required here; without it the conflict is reported
                        // as ApiException. patchRide checks with has first and returns
                        // ConflictException instead.
                        val rideId = JSONObject(response.responseBody).getString("existing_ride_uuid")
                        Result.failure(RideConflictException(rideId))
                    } catch (e: JSONException) {
                        Logger.instance.logError("Tamed", "postRideConflict", e)
                        Firebase.crashlytics.recordException(e)
                        Result.failure(ApiException())
                    }
                }
                else -> {
                    Result.failure(ApiException())
                }
            }
        },
        onFailure = { Result.failure(it ?: ApiException()) }
    )
}


/**
 * Handles 200, 400 and 409 like postRide, except when the ride id is missing on a 409. It does not
 * add ride_created_time to params.
 */
fun ApiClient.patchRide(params: Bundle?, rideId: String?): Result<RideBean> {
    return request("/rides/$rideId/", HttpMethod.PATCH, params, null, null, null, true).fold(
        onSuccess = { response ->
            when (response.responseCode) {
                HttpURLConnection.HTTP_OK -> {
                    try {
                        val ride = parseRide(JSONObject(response.responseBody))
                        Result.success(ride)
                    } catch (e: JSONException) {
                        Logger.instance.logError("Tamed", "postRequest", e)
                        Firebase.crashlytics.recordException(e)
                        Result.failure(ApiException())
                    } catch (e: IllegalArgumentException) {
                        Logger.instance.logWarning("Tamed", "the role isn't known by this version of the app")
                        Firebase.crashlytics.recordException(e)
                        Result.failure(ApiException())
                    }
                }
                HttpURLConnection.HTTP_BAD_REQUEST -> {
                    try {
                        val jsonError = JSONObject(response.responseBody)
                        if (!jsonError.isNull("error")) {
                            val jsonObject = jsonError.getJSONObject("error")
                            val errorCode = jsonObject.getInt("code")
                            if (errorCode == 38) {
                                Result.failure(SettingRideDuringVacationException())
                            } else {
                                Result.failure(ApiException())
                            }
                        } else {
                            Result.failure(ApiException())
                        }
                    } catch (e: JSONException) {
                        Logger.instance.logError("Tamed", "patchRideBadRequest", e)
                        Firebase.crashlytics.recordException(e)
                        Result.failure(ApiException())
                    }
                }
                HttpURLConnection.HTTP_CONFLICT -> {
                    try {
                        val jsonConflict = JSONObject(response.responseBody)
                        // has guards getString, so a 409 without the id becomes ConflictException
                        // instead of going through the JSONException path.
                        if (jsonConflict.has("existing_ride_uuid")) {
                            val rideId = jsonConflict.getString("existing_ride_uuid")
                            Result.failure(RideConflictException(rideId))
                        } else {
                            Result.failure(ConflictException())
                        }
                    } catch (e: JSONException) {
                        // Unlike the other catch blocks, this one neither logs nor reports to
                        // Crashlytics; a 409 body that is not a JSON object simply becomes
                        // ApiException.
                        Result.failure(ApiException())
                    }
                }
                else -> {
                    Result.failure(ApiException())
                }
            }

        },
        onFailure = { Result.failure(it ?: ApiException()) }
    )
}
