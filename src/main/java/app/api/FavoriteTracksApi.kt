package app.api

import android.os.Bundle
import app.model.TripQuery
import app.analytics2.ConnectionManager.HttpMethod
import app.util.Logger
import com.google.firebase.Firebase
import com.google.firebase.crashlytics.crashlytics
import fr.belsavel.belsavel.app.exceptions.ApiException
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * This function deletes the track that the user has set as a favorite.
 * A 200 or 204 response is treated as success.
 */
fun ApiClient.deleteFavoriteTrack(params: Bundle): Result<Boolean> {
	return request("/favorite_track/", HttpMethod.DELETE, params = params, authenticationNeeded = true).fold(
		onSuccess = {
			if (it.responseCode == 200 || it.responseCode == 204) {
				Result.success(true)
			} else {
				Result.failure(ApiException())
			}
		},
		onFailure = {
			Result.failure(it ?: ApiException())
		}
	)
}

/**
 * It returns a list of favorite tracks
 *
 * Parameters:
 *
 * params: The query parameters for the request.
 */
fun ApiClient.getFavoriteTracks(params: Bundle): Result<ArrayList<TripQuery>> {
	// The list stays empty unless a 200 body parses as a JSON array; an empty array gives an empty
	// list, not a failure.
	val trips = ArrayList<TripQuery>()
	return request("/favorite_track/", HttpMethod.GET, params = params, authenticationNeeded = true).fold(
		onSuccess = {
			if (it.responseCode == 200) {

				try {

					val ridesArray = JSONArray(it.responseBody)

					for (i in 0 until ridesArray.length()) {

						val ride = ridesArray.getJSONObject(i)

						// One malformed entry fails the whole call, and entries already parsed are
						// dropped.
						trips.add(parseFavoriteTrack(ride))
					}

				} catch (e: JSONException) {

					Logger.instance.logError("Tamed", "getFavoriteTracks", e)
					Firebase.crashlytics.recordException(e)

					// fold is inline, so this returns from getFavoriteTracks itself, not just from
					// the lambda.
					return Result.failure( ApiException())
				}

				Result.success(trips)
			} else {
				Result.failure(ApiException())
			}
		},
		onFailure = {
			Result.failure(it ?: ApiException())
		}
	)
}

/**
 * This function parses a JSONObject into a TripQuery object.
 *
 * @param obj The JSONObject to parse.
 * @return The parsed TripQuery object.
 *
 * @see org.json.JSONObject
 */
@Throws(JSONException::class)
private fun parseFavoriteTrack(obj: JSONObject): TripQuery {

	val tripQuery = TripQuery()
	tripQuery.direction = obj.getString("label")
	tripQuery.date = obj.getString("polyline")
	tripQuery.roundTrip = obj.getBoolean("is_selected")

	return tripQuery
}

/**
 * This function adds a track to the list of favorites.
 *
 * Parameters:
 *
 * params: The query parameters to be sent in the request.
 */
fun ApiClient.addFavoriteTrack(params: Bundle): Result<Boolean> {
	// Only 201 counts as added; a 200 or any other status is reported as a failure.
	return request("/favorite_track/", HttpMethod.POST, params = params, authenticationNeeded = true).fold(
		onSuccess = {
			if (it.responseCode == 201) {
				Result.success(true)
			} else {
				Result.failure(ApiException())
			}
		},
		onFailure = {
			Result.failure(it ?: ApiException())
		}
	)
}
