/*
 * Wraps two pairing endpoints on ApiClient. getPairingMode reads one boolean from the
 * /pairing_mode/ response, and postCopilotState posts state and reports only whether the server
 * answered 200. Both return from inside the inline onSuccess and otherwise fall back to the
 * request's own exception.
 */
package app.api

import android.os.Bundle
import com.google.firebase.Firebase
import com.google.firebase.crashlytics.crashlytics
import fr.belsavel.belsavel.app.exceptions.ApiException
import java.net.HttpURLConnection
import app.analytics2.ConnectionManager.HttpMethod
import org.json.JSONException
import org.json.JSONObject
import app.util.Logger

fun ApiClient.getPairingMode(params: Bundle): Result<Boolean> {
    val result = request("/pairing_mode/", HttpMethod.GET, params, null, null, null, true)
    result.onSuccess { response ->
        return if (response.responseCode != HttpURLConnection.HTTP_OK) Result.failure(ApiException())
        else try {
            val jsonObject = JSONObject(response.responseBody)
            // getBoolean throws JSONException when the key is missing or cannot be read as a
            // boolean, and that becomes ApiException.
            Result.success(jsonObject.getBoolean("other_user_requesting_my_position"))
        } catch (e: JSONException) {
            Logger.logError("Tamed", "getPairingMode", e)
            Firebase.crashlytics.recordException(e)
            Result.failure(ApiException())
        }
    }
    return Result.failure(result.exceptionOrNull() ?: ApiException())
}

fun ApiClient.postCopilotState(
    params: Bundle
): Result<Boolean> {
    val result = request("/copilot_state/", HttpMethod.POST, params, null, null, null, true)
    result.onSuccess { response ->
        return if (response.responseCode != HttpURLConnection.HTTP_OK) Result.failure(ApiException())
        else Result.success(true)
    }
    return Result.failure(result.exceptionOrNull() ?: ApiException())
}
