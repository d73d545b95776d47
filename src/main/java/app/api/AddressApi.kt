/*
 * Fetches address data from the server through ApiClient.request and turns the JSON bodies into
 * beans: a single AddressBean from /addresses/ and a list of PoiSearchResultBean from
 * /address_predictions/. Both send the caller's Bundle as request params with authentication on.
 * Both return any failure from request unchanged and treat every status other than 200 as
 * ApiException. A 200 body that cannot be parsed is logged, reported to Crashlytics and also
 * becomes ApiException.
 */
package app.api

import android.os.Bundle

import com.google.android.gms.maps.model.LatLng
import com.google.firebase.Firebase
import com.google.firebase.crashlytics.crashlytics

import app.analytics2.ConnectionManager
import app.model.AddressBean
import app.poi.PoiSearchResultBean
import app.util.Logger

import fr.belsavel.belsavel.app.exceptions.ApiException

import org.json.JSONException
import org.json.JSONObject

fun ApiClient.getAddress(params: Bundle): Result<AddressBean> {
    val apiResponse = request("/addresses/", ConnectionManager.HttpMethod.GET, params, null, null, null, true)
        .getOrElse {
            return Result.failure(it)
        }

    // request has already turned 401, 500, 502, 503 and 504 into failures, so this when only ever
    // sees the remaining status codes.
    when (apiResponse.responseCode) {
        200 -> {
            try {
                val jsonObject = JSONObject(apiResponse.responseBody)
                // getString throws JSONException when any of the four keys is missing or null, so
                // a partial body fails the whole call instead of giving a half-filled bean.
                val addressBean = AddressBean().apply {
                    street = jsonObject.getString("street")
                    postalCode = jsonObject.getString("postal_code")
                    city = jsonObject.getString("city")
                    country = jsonObject.getString("country")
                }
                // This is assigned after the apply block, so fullAddress is read only once all
                // four fields hold their parsed values.
                addressBean.notes = addressBean.fullAddress
                return Result.success(addressBean)
            } catch (e: JSONException) {
                Logger.instance.logError("Tamed", "getAddress", e)
                Firebase.crashlytics.recordException(e)
            }
            return Result.failure(ApiException())
        }
        else -> return Result.failure(ApiException())
    }
}

fun ApiClient.getAddressPredictions(params: Bundle): Result<ArrayList<PoiSearchResultBean>> {
    val apiResponse = request("/address_predictions/", ConnectionManager.HttpMethod.GET, params, null, null, null, true)
        .getOrElse {
            return Result.failure(it)
        }

    when (apiResponse.responseCode) {
        200 -> {
            try {
                val listPoi = arrayListOf<PoiSearchResultBean>()
                // A body with no predictions array still gives success, with an empty list.
                val jsonArray = JSONObject(apiResponse.responseBody).optJSONArray("predictions")
                if (jsonArray != null) {
                    for (i in 0 until jsonArray.length()) {
                        val jsonObject = jsonArray.getJSONObject(i)
                        val poi = PoiSearchResultBean().apply {
                            // description is required: a single entry without it aborts the loop,
                            // and the whole call fails, not just that entry.
                            description = jsonObject.getString("description")
                            if (jsonObject.has("place_id")) {
                                placeId = jsonObject.getString("place_id")
                            }
                            // Position and the four address fields are set only when both
                            // coordinates exist. For example, an entry with latitude but no
                            // longitude keeps all of them at their defaults. optString gives an
                            // empty string for an absent key instead of throwing.
                            if (jsonObject.has("latitude") && jsonObject.has("longitude")) {
                                position = LatLng(
                                    jsonObject.getDouble("latitude"),
                                    jsonObject.getDouble("longitude")
                                )
                                street = jsonObject.optString("street")
                                postalCode = jsonObject.optString("postal_code")
                                city = jsonObject.optString("city")
                                country = jsonObject.optString("country")
                            }
                        }
                        listPoi.add(poi)
                    }
                }
                return Result.success(listPoi)
            } catch (e: JSONException) {
                Logger.instance.logError("Tamed", "getAutocompleteAddress", e)
                Firebase.crashlytics.recordException(e)
            }
            return Result.failure(ApiException())
        }
        else -> return Result.failure(ApiException())
    }
}
