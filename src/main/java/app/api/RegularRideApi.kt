/*
 * Lists, creates and partly updates regular rides, mapping each status code to a Result and
 * reading response bodies through the private parseRegularRide. Creation and update send
 * jsonParams as a string body rather than a Bundle, and the list call sends no parameters. A
 * conflict becomes ConflictException, or RideConflictException carrying the other ride's id when
 * the server returns error code 8. JSON errors are logged and reported to Crashlytics before being
 * returned as failures.
 */
package app.api

import app.model.ride.RegularRide
import app.model.ride.RegularRideTime
import app.util.Logger
import com.google.firebase.Firebase
import com.google.firebase.crashlytics.crashlytics
import fr.belsavel.belsavel.app.exceptions.ApiException
import fr.belsavel.belsavel.app.exceptions.ConflictException
import fr.belsavel.belsavel.app.exceptions.RideConflictException
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.net.HttpURLConnection
import app.analytics2.ConnectionManager.HttpMethod

/**
 * Expects the body to be a bare JSON array, not an object wrapping results; one ride that cannot
 * be parsed fails the whole list with ApiException.
 */
fun ApiClient.getRegularRides(): Result<ArrayList<RegularRide>> {
    val rides = ArrayList<RegularRide>()
    return request("/regular_rides/", HttpMethod.GET, null, null, null, null, true).fold(
        onSuccess = { response ->
            when (response.responseCode) {
                HttpURLConnection.HTTP_OK -> {
                    try {
                        val jsonArrayResults = JSONArray(response.responseBody)
                        val l = jsonArrayResults.length()
                        for (k in 0 until l) {
                            val jsonRegularRide: JSONObject = jsonArrayResults.getJSONObject(k)
                            rides.add(jsonRegularRide.parseRegularRide())
                        }
                        Result.success(rides)
                    } catch (e: JSONException) {
                        Logger.instance.logError("Tamed", "getRegularRides", e)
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
private fun JSONObject.parseRegularRide(): RegularRide {
    // days is required. Each entry goes to RegularRideTime.fromJson together with its position i
    // in the array, so the order of days in the body changes what is built.
    val jsonArray = getJSONArray("days")
    val timesList = ArrayList<RegularRideTime>()
    val l = jsonArray.length()
    for (i in 0 until l) {
        timesList.add(
            RegularRideTime.fromJson(
                i, jsonArray.getJSONObject(i)
            )
        )
    }
    // The id, origin and destination are required strings, while the two favorite flags fall back
    // to false through optBoolean when absent.
    val rideId = this.getString("regular_ride_uuid")
    val origin = this.getString("origin")
    val destination = this.getString("destination")
    val hasFavoriteDeparture = this.optBoolean("has_favorite_departure")
    val hasFavoriteReturn = this.optBoolean("has_favorite_return")

    return RegularRide(
        rideId,
        origin,
        destination,
        timesList = timesList,
        hasFavoriteDeparture = hasFavoriteDeparture,
        hasFavoriteReturn = hasFavoriteReturn
    )
}

/**
 * Returns the updated ride on 200, and also on a 409 whose body has no error object, as handled
 * below.
 */
fun ApiClient.patchRegularRide(
    jsonParams: JSONObject?,
    regularRideId: String?
): Result<RegularRide> {
    return request(
        "/regular_rides/$regularRideId/",
        HttpMethod.PATCH,
        null,
        null,
        jsonParams.toString(),
        null,
        true
    ).fold(
        onSuccess = { response ->
            when (response.responseCode) {
                HttpURLConnection.HTTP_OK -> {
                    try {
                        val regularRide = JSONObject(response.responseBody).parseRegularRide()
                        Result.success(regularRide)
                    } catch (e: JSONException) {
                        Logger.instance.logError("Tamed", "patchRegularRide", e)
                        Firebase.crashlytics.recordException(e)
                        Result.failure(ApiException())
                    }
                }
                HttpURLConnection.HTTP_CONFLICT -> {
                    // a 409 body without an error object is read as the regular ride
                    try {
                        val jsonObject = JSONObject(response.responseBody)
                        // isNull is true both for a missing key and for an explicit JSON null, so
                        // either case sends the body on to parseRegularRide.
                        if (!jsonObject.isNull("error")) {
                            val jsonError = jsonObject.getJSONObject("error")
                            val errorCode = jsonError.getInt("code")
                            // Only error code 8 maps to RideConflictException; any other code
                            // becomes a plain ConflictException.
                            if (errorCode == 8) {
                                // optString does not throw when ride_uuid is absent, so the
                                // exception is still built in that case.
                                val rideId = jsonObject.optString("ride_uuid")
                                Result.failure(RideConflictException(rideId))
                            } else {
                                Result.failure(ConflictException())
                            }
                        } else {
                            try {
                                // The body is parsed a second time here. A failure at this point
                                // becomes ApiException, not ConflictException, because this inner
                                // catch handles it before the outer one.
                                val regularRide = JSONObject(response.responseBody).parseRegularRide()
                                Result.success(regularRide)
                            } catch (e: JSONException) {
                                Logger.instance.logError("Tamed", "patchRegularRide", e)
                                Firebase.crashlytics.recordException(e)
                                Result.failure(ApiException())
                            }
                        }
                    } catch (e: JSONException) {
                        Logger.instance.logError("Tamed", "patchRegularRide", e)
                        Firebase.crashlytics.recordException(e)
                        // Unlike the 200 branch, an unreadable 409 body is still reported as
                        // ConflictException, for example when the body is not JSON or error has no
                        // integer code.
                        Result.failure(ConflictException())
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
 * On 201 the created ride is parsed from the body. A 409 fails with ConflictException without
 * reading the body, so unlike patchRegularRide no conflicting ride id is extracted.
 */
fun ApiClient.postRegularRide(jsonParams: JSONObject?): Result<RegularRide> {
    return request(
        "/regular_rides/",
        HttpMethod.POST,
        null,
        null,
        jsonParams.toString(),
        null,
        true
    ).fold(
        onSuccess = { response ->
            when (response.responseCode) {
                HttpURLConnection.HTTP_CREATED -> {
                    try {
                        val regularRide = JSONObject(response.responseBody).parseRegularRide()
                        Result.success(regularRide)
                    } catch (e: JSONException) {
                        Logger.instance.logError("Tamed", "postRegularRide", e)
                        Firebase.crashlytics.recordException(e)
                        Result.failure(ApiException())
                    }
                }
                HttpURLConnection.HTTP_CONFLICT -> {
                    Result.failure(ConflictException())
                }
                else -> {
                    Result.failure(ApiException())
                }
            }
        },
        onFailure = { Result.failure(it ?: ApiException()) }
    )

    }
