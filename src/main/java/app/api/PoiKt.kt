/*
 * Calls the /poi/ endpoints to list, fetch, create, update and delete points of interest. parsePoi
 * is the single place that turns a JSON object into a PoiUserBean. Each public function sends one
 * request and returns transport failures unchanged, then uses the HTTP status to choose between
 * parsing a body and returning a specific exception. parsePoi throws JSONException for missing
 * required keys and IllegalArgumentException for an unrecognised kind; the callers catch both and
 * return them as failures.
 */
package app.api

import android.os.Bundle
import app.analytics2.ConnectionManager
import app.poi.PoiUserBean
import app.util.Logger
import com.google.android.gms.maps.model.LatLng
import com.google.firebase.Firebase
import com.google.firebase.crashlytics.crashlytics
import fr.belsavel.belsavel.app.exceptions.ApiException
import fr.belsavel.belsavel.app.exceptions.ConflictException
import fr.belsavel.belsavel.app.exceptions.RideConflictException
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

// ============================================================================
// POIs — points of interest.
// ============================================================================

internal fun ApiClient.getPoiList(): Result<ArrayList<PoiUserBean>> {
    // The list is returned only after every entry parses, so one malformed entry fails the whole
    // call instead of giving a partial list.
    val list = ArrayList<PoiUserBean>()
    val exchange = request("/poi/", ConnectionManager.HttpMethod.GET, null, null, null, null, true)
    exchange.exceptionOrNull()?.let {
        return Result.failure(it)
    }
    val resp = exchange.getOrThrow()
    when (resp.responseCode) {
        200 -> try {
            val parser = JSONArray(resp.responseBody)
            val objectsCount = parser.length()
            // An empty JSON array yields a successful empty list.
            for (objectIndex in 0 until objectsCount) {
                val object_ = parser.getJSONObject(objectIndex)
                list.add(parsePoi(object_))
            }

            return Result.success(list)
        } catch (e: JSONException) {
            Logger.instance.logError("Tamed", "getPoiList", e)
            Firebase.crashlytics.recordException(e)
            return Result.failure(ApiException())
        } catch (e: IllegalArgumentException) {
            Logger.instance.logError("Tamed", "getPoiList", e)
            Firebase.crashlytics.recordException(e)
            return Result.failure(ApiException())
        }

        else -> {}
    }
    return Result.failure(ApiException())
}

internal fun ApiClient.getPoi(poiUuid: String?): Result<PoiUserBean> {
    // Only a 200 is parsed; every other status ends as ApiException.
    val exchange =
        request("/poi/$poiUuid/", ConnectionManager.HttpMethod.GET, null, null, null, null, true)
    exchange.exceptionOrNull()?.let {
        return Result.failure(it)
    }
    val resp = exchange.getOrThrow()
    when (resp.responseCode) {
        200 -> try {
            val object_ = JSONObject(resp.responseBody)
            val poi = parsePoi(object_)
            return Result.success(poi)
        } catch (e: JSONException) {
            Logger.instance.logError("Tamed", "getPoiDetails", e)
            Firebase.crashlytics
                .recordException(e)
            return Result.failure(ApiException())
        } catch (e: IllegalArgumentException) {
            // An unrecognised kind makes valueOf throw IllegalArgumentException. This is logged as
            // a warning rather than an error, but the call still returns ApiException.
            Logger.instance.logWarning(
                "Tamed",
                "the MATCH_STATE isn't known by this version of the app"
            )
            Firebase.crashlytics
                .recordException(e)
            return Result.failure(ApiException())
        }

        else -> {}
    }
    return Result.failure(ApiException())
}

@Throws(JSONException::class)
private fun parsePoi(object_: JSONObject): PoiUserBean {
    // poi_uuid, name, latitude and longitude are required, because getString and getDouble throw
    // when a key is missing. The text fields default to unknown and is_from_match_invite defaults
    // to false.
    val poi = PoiUserBean().apply {
        id = object_.getString("poi_uuid")
        name = object_.getString("name")
        position = LatLng(object_.getDouble("latitude"), object_.getDouble("longitude"))
        // optDouble returns NaN when accuracy is absent or not numeric, so accuracy becomes
        // Float.NaN rather than zero.
        accuracy = object_.optDouble("accuracy").toFloat()
        val kind_ = object_.optString("kind", "unknown")
        // valueOf needs an exact constant name. A missing kind becomes the string unknown, and any
        // name that is not a PoiUserKind constant throws IllegalArgumentException to the caller.
        kind = PoiUserBean.PoiUserKind.valueOf(kind_)
        description = object_.optString("description", "unknown")
        street = object_.optString("street", "unknown")
        postalCode =
            object_.optString("postal_code", "unknown")
        city = object_.optString("city", "unknown")
        country =
            object_.optString("country", "unknown")
        isFromMatchInvite =
            object_.optBoolean("is_from_match_invite", false)
    }
    return poi
}

internal fun ApiClient.createPoi(params: Bundle?): Result<PoiUserBean> {
    // Creation succeeds only on 201; 409 maps to ConflictException and other statuses map to
    // ApiException.
    val exchange = request("/poi/", ConnectionManager.HttpMethod.POST, params, null, null, null, true)
    exchange.exceptionOrNull()?.let {
        return Result.failure(it)
    }
    val resp = exchange.getOrThrow()
    when (resp.responseCode) {
        201 -> try {
            val object_ = JSONObject(resp.responseBody)
            val poi = parsePoi(object_)
            return Result.success(poi)
        } catch (e: JSONException) {
            Logger.instance.logError("Tamed", "postPoi", e)
            Firebase.crashlytics
                .recordException(e)
            return Result.failure(e.message?.let { e2 -> ApiException(e2) } ?: ApiException())
        } catch (e: IllegalArgumentException) {
            Logger.instance.logError("Tamed", "postPoi", e)
            Firebase.crashlytics.recordException(e)
            return Result.failure(ApiException())
        }

        409 -> return Result.failure(ConflictException())
    }

    return Result.failure(ApiException())
}

/**
 * Updates with PATCH. A 200, or a 409 whose error field is absent or null, falls through to the
 * parse after the when, which reads the body as the updated POI.
 */
internal fun ApiClient.updatePoi(params: Bundle?, poiId: String?): Result<PoiUserBean> {
    val exchange = request("/poi/$poiId/", ConnectionManager.HttpMethod.PATCH, params, null, null, null, true)
    exchange.exceptionOrNull()?.let {
        return Result.failure(it)
    }
    val resp = exchange.getOrThrow()
    when (resp.responseCode) {
        200 -> {}

        409 -> try {
            val object_ = JSONObject(resp.responseBody)
            val error = object_.isNull("error")
            if (!error) {
                // check if this is an other kind of conflict exception
                val errorJson = object_.getJSONObject("error")
                val errorCode = errorJson.getInt("code")
                // Error code 8 yields RideConflictException carrying the ride_uuid value (an empty
                // string when missing); any other code gives a plain ConflictException.
                if (errorCode == 8) {
                    val mangoPayResultCode = object_.optString("ride_uuid")
                    return Result.failure(RideConflictException(mangoPayResultCode))
                }
                return Result.failure(ConflictException())
            }
            // a 409 without an error object is read like a successful response
        } catch (e: JSONException) {
            Logger.instance.logError("Tamed", "patchRegularRide", e)
            Firebase.crashlytics
                .recordException(e)
            // A 409 body that cannot be parsed is still reported as a conflict, not as
            // ApiException.
            return Result.failure(ConflictException())
        }

        else -> return Result.failure(ApiException())
    }

    try {
        val object_ = JSONObject(resp.responseBody)
        val poi = parsePoi(object_)
        return Result.success(poi)
    } catch (e: JSONException) {
        Logger.instance.logError("Tamed", "updatePoi", e)
        Firebase.crashlytics
            .recordException(e)
        return Result.failure(e.message?.let { e2 -> ApiException(e2) } ?: ApiException())
    } catch (e: IllegalArgumentException) {
        Logger.instance.logError("Tamed", "updatePoi", e)
        Firebase.crashlytics.recordException(e)
        return Result.failure(ApiException())
    }
}

internal fun ApiClient.deletePoi(poiUuid: String?): Result<Boolean> {
    // A 204 with no body is the only success; 409 becomes ConflictException.
    val exchange = request("/poi/$poiUuid/", ConnectionManager.HttpMethod.DELETE, null, null, null, null, true)
    exchange.exceptionOrNull()?.let {
        return Result.failure(it)
    }
    val resp = exchange.getOrThrow()
    when (resp.responseCode) {
        204 -> return Result.success(true) // deleted

        409 -> return Result.failure(ConflictException())
    }
    return Result.failure(ApiException())
}
