/*
 * Fetches share details from the server and maps the JSON body to a ShareDetailsBean. Both fetch
 * functions send a GET through ApiClient.request and, on a 200, pass the parsed body to
 * parseShareDetails. JSON errors are logged, recorded in Crashlytics and returned as an
 * ApiException carrying the parser's message.
 */
package app.api

import android.os.Bundle
import app.analytics2.ConnectionManager.HttpMethod
import app.model.ShareDetailsBean
import app.util.Logger
import com.google.firebase.Firebase
import com.google.firebase.crashlytics.crashlytics
import fr.belsavel.belsavel.app.exceptions.ApiException
import org.json.JSONException
import org.json.JSONObject

// Get Share Details
fun ApiClient.getShareDetails(bundle: Bundle?): Result<ShareDetailsBean?> {
    return request(
        "/share_details/new/",
        HttpMethod.GET,
        bundle,
        null,
        null,
        null,
        true
    ).fold(
        onSuccess = { response ->
            when (response.responseCode) {
                200 -> {
                    try {
                        // A body that is not valid JSON makes the JSONObject constructor throw,
                        // and the catch below handles it.
                        Result.success(parseShareDetails(JSONObject(response.responseBody)))
                    } catch (e: JSONException) {
                        Logger.logError("Tamed", "getShareDetails", e)
                        Firebase.crashlytics.recordException(e)
                        Result.failure(ApiException(e.message))
                    }
                }
                // A 204 counts as success with a null bean, so callers must treat null as no
                // details rather than as an error.
                204 -> Result.success(null)
                else -> Result.failure(ApiException())
            }
        },
        onFailure = { Result.failure(it) }
    )
}

// Get Share Details By Data
fun ApiClient.getShareDetailsByData(data: String): Result<ShareDetailsBean> {
    // data goes into the query string as given. A 204 is not special here and becomes an
    // ApiException like any code other than 200.
    return request(
        "/share_details/?data=$data",
        HttpMethod.GET,
        null,
        null,
        null,
        null,
        true
    ).fold(
        onSuccess = { response ->
            when (response.responseCode) {
                200 -> {
                    try {
                        Result.success(parseShareDetails(JSONObject(response.responseBody)))
                    } catch (e: JSONException) {
                        Logger.logError("Tamed", "getShareDetails", e)
                        Firebase.crashlytics.recordException(e)
                        Result.failure(ApiException(e.message))
                    }
                }
                else -> Result.failure(ApiException())
            }
        },
        onFailure = { Result.failure(it) }
    )
}

// Parse Share Details
@Throws(JSONException::class)
fun parseShareDetails(jsonResponse: JSONObject): ShareDetailsBean {
    // optString never throws for a missing key, so a JSON object lacking any of these fields still
    // yields a bean. The JSONException the callers catch can come only from building the
    // JSONObject.
    return ShareDetailsBean(
        jsonResponse.optString("belsavel_title"),
        jsonResponse.optString("belsavel_desc"),
        jsonResponse.optString("belsavel_img"),
        jsonResponse.optString("share_url"),
        jsonResponse.optString("kind"),
        jsonResponse.optString("share_title")
    )
}
