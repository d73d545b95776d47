package app.api

import app.analytics2.ConnectionManager.HttpMethod
import app.util.Logger
import com.google.firebase.Firebase
import com.google.firebase.crashlytics.crashlytics
import fr.belsavel.belsavel.app.exceptions.ApiException
import org.json.JSONArray
import org.json.JSONException

/**
 * This function removes a user from the favorites list
 *
 * Parameters:
 *
 * userId: The id of the user you want to remove from your favorites.
 */
fun ApiClient.removeFavoriteUser(userId: String): Result<Boolean> {

	// Only 200 counts as removed; any other status, 204 included, is a failure.
	return request("/favorite_users/$userId/", HttpMethod.DELETE, authenticationNeeded = true).fold(
		onSuccess = {
			if (it.responseCode == 200) {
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
 * It returns a list of favorite users.
 */
fun ApiClient.getFavoriteUsers(): Result<ArrayList<String>> {

	val ret = ArrayList<String>()
	return request("/favorite_users/", HttpMethod.GET, authenticationNeeded = true).fold(
		onSuccess = {
			if (it.responseCode == 200) {

				try {
					val list = JSONArray(it.responseBody)
					for (i in 0 until list.length()) {
						// Each element is stored through toString(), so a numeric id such as 42
						// becomes "42".
						ret.add(list.get(i).toString())
					}
				} catch (e: JSONException) {
					Logger.instance.logError("Tamed", "getFavorites", e)
					Firebase.crashlytics.recordException(e)
					// fold is inline, so this returns from getFavoriteUsers directly.
					return Result.failure(ApiException())
				}

				Result.success(ret)
			} else {
				Result.failure(ApiException())
			}
		},
		onFailure = {
			Result.failure(it ?: ApiException())
		}
	)
}
