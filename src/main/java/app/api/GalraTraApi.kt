package app.api

import app.model.GalraTraOption
import app.analytics2.ConnectionManager.HttpMethod
import app.util.Logger
import com.google.firebase.Firebase
import com.google.firebase.crashlytics.crashlytics
import fr.belsavel.belsavel.app.exceptions.ApiException
import fr.belsavel.belsavel.app.exceptions.NoGalraTraException
import org.json.JSONException

/**
 * This function makes a request to the server to get the marketing survey option bean.
 * A no content status code means there is no marketing survey and gives
 * a NoGalraTraException failure.
 */
fun ApiClient.getGalraTra(): Result<List<GalraTraOption>?> {

	return request("/marketing_survey/", HttpMethod.GET, authenticationNeeded = true).fold(
		onSuccess = {
			when (it.responseCode) {
				200 -> {
					try {
						// A 200 body that fromJson cannot parse is logged and sent to Crashlytics,
						// then returned as a plain ApiException.
						Result.success(GalraTraOption.fromJson(it.responseBody))
					} catch (e: JSONException) {
						Logger.instance.logError("Tamed", "getGalraTra", e)
						Firebase.crashlytics.recordException(e)
						Result.failure(ApiException())
					}
				}
				// 204 gets its own exception so callers can tell "no survey" from a failed
				// request.
				204 -> {
					Result.failure(NoGalraTraException())
				}
				else -> {
					Result.failure(ApiException())
				}
			}
		},
		onFailure = {
			Result.failure(it ?: ApiException())
		}
	)
}
