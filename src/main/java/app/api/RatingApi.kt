/*
 * Wraps the rating endpoints as ApiClient extension functions. Each one sends a single request and
 * turns the status code into a Kotlin Result. Only getRatings reads a response body: it walks the
 * results array and hands each entry to the private parseRating. JSON errors are logged and
 * recorded in Crashlytics, then returned as ApiException. The three write calls judge success by
 * the status code alone.
 */
package app.api

import android.os.Bundle
import app.model.ItemCollection
import app.model.UserScore
import app.util.Logger
import com.google.firebase.Firebase
import com.google.firebase.crashlytics.crashlytics
import fr.belsavel.belsavel.app.exceptions.ApiException
import fr.belsavel.belsavel.app.exceptions.ConflictException
import org.json.JSONException
import org.json.JSONObject
import java.net.HttpURLConnection
import app.analytics2.ConnectionManager.HttpMethod

/**
 * A 404 gives success(null), which differs from a success holding an empty ItemCollection, so
 * callers must check for null before reading items.
 */
fun ApiClient.getRatings(params: Bundle): Result<ItemCollection?> {
    val ratings = ItemCollection()
    return request("/ratings/", HttpMethod.GET, params, null, null, null, true).fold(
        onSuccess = { response ->
            when (response.responseCode) {
                200 -> {
                    try {
                        val jsonObject = JSONObject(response.responseBody)
                        // optInt leaves index at 0 when total_count is absent, whereas a missing
                        // results array throws and fails the whole call.
                        ratings.index = jsonObject.optInt("total_count")
                        val jsonArray = jsonObject.getJSONArray("results")
                        val l = jsonArray.length()
                        for (k in 0 until l) {
                            val userScoreJson = jsonArray.getJSONObject(k)
                            val userScore: UserScore = userScoreJson.parseRating()
                            // One malformed entry stops the loop, and the partly filled ratings
                            // object is dropped in favour of an ApiException.
                            ratings.items.add(userScore)
                        }
                        Result.success(ratings)
                    } catch (e: JSONException) {
                        Logger.instance.logError("Tamed", "getRating", e)
                        Firebase.crashlytics.recordException(e)
                        Result.failure(ApiException())
                    }
                }
                404 -> {
                    Result.success(null)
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
private fun JSONObject.parseRating(): UserScore {
    val userScore = UserScore()
    userScore.score = getInt("rating")
    // label is only assigned for a present, non-null comment; otherwise it keeps whatever
    // UserScore sets by default.
    if (!isNull("comment")) {
        userScore.label = optString("comment")
    }
    // rating, carpool_count and user_reviewer are required: getInt or getJSONObject throws
    // JSONException when one is missing, and getRatings catches it.
    userScore.count = getInt("carpool_count")
    val user: JSONObject = getJSONObject("user_reviewer")
    userScore.user = app.api.parseUser(user)
    return userScore
}

/**
 * A success always carries true, and 201 is the only accepted status; 409 maps to
 * ConflictException so callers can tell a conflict apart from other errors.
 */
fun ApiClient.postRating(userId: String, params: Bundle): Result<Boolean> {
    return request("/users/$userId/rating/", HttpMethod.POST, params, null, null, null, true).fold(
        onSuccess = { response ->
            when (response.responseCode) {
                HttpURLConnection.HTTP_CREATED -> {
                    Result.success(true)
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

fun ApiClient.skipRating(params: Bundle): Result<Boolean> {
    return request("/skip_rating/", HttpMethod.POST, params, null, null, null, true).fold(
        onSuccess = { response ->
            if(response.responseCode == HttpURLConnection.HTTP_OK){
                Result.success(true)
            }else{
                Result.failure(ApiException())
            }
        },
        onFailure = { Result.failure(it ?: ApiException()) }
    )
}

fun ApiClient.putRating(userId: String, params: Bundle): Result<Boolean> {
    return request("/users/$userId/rating/", HttpMethod.PUT, params, null, null, null, true).fold(
        onSuccess = { response ->
            if(response.responseCode == HttpURLConnection.HTTP_OK){
                Result.success(true)
            }else{
                Result.failure(ApiException())
            }
        },
        onFailure = { Result.failure(it ?: ApiException()) }
    )
}
