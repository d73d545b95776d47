/*
 * Fetches the transit pass resources with a GET and turns the JSON array body into
 * NorraLinResource objects. getNorraLinResources drives the flow: each array entry goes through
 * parseNorraLinResource, then through cache, which calls the image manager with the entry's large
 * picture URL before the entry is added. Any JSON error aborts the whole list, so callers get
 * either every entry or a failure, never a partial list. The public KEY_ constants name the fields
 * read from each entry.
 */
package app.api

import app.model.ApiResponse
import app.analytics2.ConnectionManager
import app.util.Logger
import norralin.NorraLinResource
import norralin.NorraLinResource.AuthMethod
import com.google.firebase.Firebase
import com.google.firebase.crashlytics.crashlytics
import fr.belsavel.belsavel.app.exceptions.ApiException
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * The return inside the catch block exits this function itself, which works because fold and apply
 * are inline; the Result built by let is reached only when every entry parsed.
 */
fun ApiClient.getNorraLinResources(): Result<ArrayList<NorraLinResource>> =
    request(
        method = ConnectionManager.HttpMethod.GET,
        graphPath = URL_PATH_TRANSIT_PASS_RESOURCES,
    ).fold<Result<ArrayList<NorraLinResource>>, ApiResponse>(
        onSuccess = {
            when {
                // Any status other than 200, even another 2xx, becomes a failure with a fresh
                // ApiException and the body is not read.
                it.responseCode == 200 ->
                    arrayListOf<NorraLinResource>()
                        .apply {
                            try {
                                // A bad entry returns failure from getNorraLinResources, but
                                // images already cached for earlier entries stay cached.
                                JSONArray(it.responseBody)
                                    .apply {
                                        (0 until length())
                                            .forEach { index ->
                                                add(cache(parseNorraLinResource(getJSONObject(index))))
                                            }
                                    }
                            } catch (ex: JSONException) {
                                // Only JSONException is caught, including the one
                                // parseNorraLinResource throws for an unknown auth_method; it is
                                // logged and reported to Crashlytics before the failure is
                                // returned.
                                Logger.instance.logError(tag = LOG_TAG, string = "getNorraLinResources", e = ex)
                                Firebase.crashlytics.recordException(ex)
                                return Result.failure(ApiException())
                            }
                        }.let { norraLinResources -> Result.success(norraLinResources) }

                else -> Result.failure(ApiException())
            }
        },
        onFailure = {
            Result.failure(it)
        },
    )

/**
 * Calls imageManager.cancelImage with the resource's large picture URL and returns the same
 * instance, so it can wrap the parse call inside add() without changing what is stored.
 */
fun ApiClient.cache(norraLinResourceBean: NorraLinResource): NorraLinResource {
    imageManager.cancelImage(norraLinResourceBean.pictureLargeUrl)
    return norraLinResourceBean
}

//*******************************************************************************************************************************
// PRIVATE METHODS
//*******************************************************************************************************************************

private fun parseNorraLinResource(jsonObject: JSONObject): NorraLinResource =
    NorraLinResource()
        .apply {
            // uuid and name are required: getString throws JSONException if either is missing,
            // while picture and tile color use optString and do not throw when absent.
            id = jsonObject.getString(KEY_UUID)
            name = jsonObject.getString(KEY_NAME)
            pictureLargeUrl = jsonObject.optString(KEY_PICTURE_LARGE_URL)
            tileColor = jsonObject.optString(KEY_TILE_COLOR)
            // A missing auth_method defaults to form. Any present value must match an AuthMethod
            // constant name exactly, since the match is case-sensitive.
            val inputMethod = jsonObject.optString(KEY_AUTH_METHOD, "form")
            // An unrecognized value throws JSONException, for example "WebView" when the constant
            // is webview, and that makes the whole list fail.
            authMethod = AuthMethod.values().firstOrNull { it.name == inputMethod } ?: throw JSONException("Unknown auth_method: $inputMethod")

            // Webview resources get an empty required field list and read their URLs optionally;
            // every other method must carry a required_fields array, or getJSONArray throws.
            if (authMethod == AuthMethod.webview) {
                requiredFields = mutableListOf()
                webviewUrl = jsonObject.optString(KEY_WEBVIEW_URL)
                webviewRedirectUri = jsonObject.optString(KEY_WEBVIEW_REDIRECT_URI)
            } else {
                // The array is turned back into its JSON text and handed to
                // NorraLinResource.decode, which builds the field list from that string.
                val arrayString = jsonObject.getJSONArray(KEY_REQUIRED_FIELDS).toString()
                requiredFields = NorraLinResource.decode(arrayString)
            }
            // optBoolean yields false when either flag is absent.
            hasFreePricingOffer = jsonObject.optBoolean(KEY_HAS_FREE_PRICING_OFFER)
            isAutoConnection = jsonObject.optBoolean(KEY_IS_CONNEXION_AUTO)
        }

/**
 * These keys are public top-level constants in package app.api, so their names must not clash with
 * constants declared in other files of the same package.
 */
const val KEY_UUID = "uuid"

const val KEY_NAME = "name"

const val KEY_PICTURE_LARGE_URL = "picture_large_url"

const val KEY_TILE_COLOR = "tile_color"

const val KEY_REQUIRED_FIELDS = "required_fields"

const val KEY_HAS_FREE_PRICING_OFFER = "has_free_pricing_offer"

const val KEY_IS_CONNEXION_AUTO = "is_connexion_auto"

const val KEY_AUTH_METHOD = "auth_method"

const val KEY_WEBVIEW_URL = "webview_url"

const val KEY_WEBVIEW_REDIRECT_URI = "webview_redirect_uri"

const val URL_PATH_TRANSIT_PASS_RESOURCES = "/transit_pass_resources/"

/**
 * Private, so each file in the package can declare its own LOG_TAG.
 */
private const val LOG_TAG = "Tamed"
