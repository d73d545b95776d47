/*
 * Wraps two cab endpoints as extensions on ApiClient: requestCab fetches a cab offer with a GET
 * and turns its JSON into a CabBean, and confirmCab posts a confirmation and turns the reply into
 * a SupportContact. Each call goes through ApiClient.request, and the Result is unwrapped with
 * onSuccess. Because onSuccess takes an inline lambda, a return inside it leaves the enclosing
 * function, so the final line of each function is reached only when the request itself failed.
 * Parse errors are logged, recorded in Crashlytics and turned into an ApiException, while known
 * HTTP error statuses become specific exception types.
 */
package app.api

import android.os.Bundle
import com.google.android.gms.maps.model.LatLng
import com.google.firebase.Firebase
import com.google.firebase.crashlytics.crashlytics
import fr.belsavel.belsavel.app.exceptions.ApiException
import fr.belsavel.belsavel.app.exceptions.CreditCardMangoException
import fr.belsavel.belsavel.app.exceptions.InsuranceNotEligibleException
import fr.belsavel.belsavel.app.exceptions.MissingPaymentMethodException
import fr.belsavel.belsavel.app.exceptions.NotFoundException
import fr.belsavel.belsavel.app.exceptions.PartnerNotAvailableException
import java.net.HttpURLConnection
import app.model.AddressBean
import app.model.CabBean
import app.model.SupportContact
import app.analytics2.ConnectionManager.HttpMethod
import org.json.JSONException
import org.json.JSONObject
import app.util.Logger

/**
 * Keys read with getString or getDouble are required, and a missing one throws JSONException. The
 * address parts use optString and optDouble, so a missing one gives an empty string or NaN instead
 * of failing the parse.
 */
private fun parseCabRide(jsonObject: JSONObject): CabBean {
    val cabBean = CabBean()
    cabBean.driverName = jsonObject.getString("partner")
    cabBean.distance = jsonObject.getDouble("price")
    cabBean.plateNumber = jsonObject.getString("currency")
    // Pickup and drop-off are built the same way from keys with the pickup_ and dropoff_ prefixes.
    // A missing coordinate is NaN, and the LatLng is still created with it.
    val pickup = AddressBean().apply {
        street = jsonObject.optString("pickup_street")
        postalCode = jsonObject.optString("pickup_postalcode")
        city = jsonObject.optString("pickup_city")
        val pickupLat = jsonObject.optDouble("pickup_latitude")
        val pickupLng = jsonObject.optDouble("pickup_longitude")
        position = LatLng(pickupLat, pickupLng)
    }
    cabBean.pickup = pickup

    val destination = AddressBean().apply {
        street = jsonObject.optString("dropoff_street")
        postalCode = jsonObject.optString("dropoff_postalcode")
        city = jsonObject.optString("dropoff_city")
        val dropoffLat = jsonObject.optDouble("dropoff_latitude")
        val dropoffLng = jsonObject.optDouble("dropoff_longitude")
        position = LatLng(dropoffLat, dropoffLng)
    }
    cabBean.destination = destination
    cabBean.vehicleType = jsonObject.optString("contributor_name")
    cabBean.vehicleColor = jsonObject.optString("contributor_logo")
    return cabBean
}

private fun parseInsurance(jsonObject: JSONObject): SupportContact {
    val supportContact = SupportContact()
    supportContact.label = jsonObject.optString("insurance_id")
    // A missing action_type falls back to the name none. Any name that is not a ContactType
    // constant makes valueOf throw IllegalArgumentException, which confirmCab catches.
    supportContact.type = SupportContact.ContactType.valueOf(jsonObject.optString("action_type", "none"))
    supportContact.url = jsonObject.optString("url")
    supportContact.phone = jsonObject.optString("phone")
    // getString throws JSONException when either instruction key is absent, so the whole parse
    // fails.
    supportContact.email = jsonObject.getString("instruction_desc_text")
    supportContact.address = jsonObject.getString("instruction_action_text")
    return supportContact
}

fun ApiClient.confirmCab(params: Bundle): Result<SupportContact> {
    val result = request("/cab_confirmation/", HttpMethod.POST, params, null, null, null, true)
    // A return inside this inline lambda leaves confirmCab itself. Any status other than 200
    // becomes a plain ApiException.
    result.onSuccess { response ->
        if (response.responseCode != HttpURLConnection.HTTP_OK) return Result.failure(ApiException())
        else {
            return try {
                Result.success(parseInsurance(JSONObject(response.responseBody)))
            } catch (e: JSONException) {
                Logger.logError("Tamed", "confirmCab", e)
                Firebase.crashlytics.recordException(e)
                Result.failure(ApiException())
            } catch (e: IllegalArgumentException) {
                Firebase.crashlytics.recordException(e)
                Result.failure(ApiException())
            }
        }
    }
    // Reached only when request failed, since every success branch returns above. The request's
    // own exception is passed on, with a new ApiException as the fallback.
    return Result.failure(result.exceptionOrNull() ?: ApiException())
}

fun ApiClient.requestCab(params: Bundle): Result<CabBean> {
    val result = request("/cab_request/", HttpMethod.GET, params, null, null, null, true)
    result.onSuccess { response ->
        if (response.responseCode != HttpURLConnection.HTTP_OK) {
            when (response.responseCode) {
                HttpURLConnection.HTTP_BAD_REQUEST -> {
                    // A 400 response without an error object is read as a regular cab response below
                    try {
                        // Shadows the outer response with the parsed body. A body that is not
                        // JSON, or an error object without an integer code, lands in the
                        // JSONException catch.
                        val response = JSONObject(response.responseBody)
                        if (!response.isNull("error")) {
                            // The numeric error code picks the exception: 1 gives
                            // MissingPaymentMethodException, 5 gives CreditCardMangoException, 11
                            // gives PartnerNotAvailableException, 12 gives
                            // InsuranceNotEligibleException, and anything else gives ApiException.
                            // For 5, the exception carries mangopay_result_code. For example,
                            // {"error":{"code":5}} with no mangopay_result_code yields a
                            // CreditCardMangoException holding an empty string.
                            return if (response.getJSONObject("error").getInt("code") == 1) Result.failure(MissingPaymentMethodException())
                            else if (response.getJSONObject("error").getInt("code") == 5) Result.failure(
                                CreditCardMangoException(response.optString("mangopay_result_code"))
                            )
                            else if (response.getJSONObject("error").getInt("code") == 11) Result.failure(
                                PartnerNotAvailableException()
                            )
                            else if (response.getJSONObject("error").getInt("code") == 12) Result.failure(
                                InsuranceNotEligibleException()
                            )
                            else Result.failure(ApiException())
                        }
                    } catch (e: JSONException) {
                        Logger.logError("Tamed", "updatePassengerRide", e)
                        Firebase.crashlytics.recordException(e)
                        return Result.failure(ApiException(e.message))
                    }
                }
                // 404 maps to NotFoundException. Every other non-200 status except 400 becomes a
                // plain ApiException.
                HttpURLConnection.HTTP_NOT_FOUND -> {
                    return Result.failure(NotFoundException())
                }
                else -> {
                    return Result.failure(ApiException())
                }
            }
        }
        // Reached for a 200, and for a 400 whose error key is null or missing.
        return try {
            Result.success(parseCabRide(JSONObject(response.responseBody)))
        } catch (e: JSONException) {
            Logger.logError("Tamed", "requestCab", e)
            Firebase.crashlytics.recordException(e)
            Result.failure(ApiException())
        }
    }
    return Result.failure(result.exceptionOrNull() ?: ApiException())
}
