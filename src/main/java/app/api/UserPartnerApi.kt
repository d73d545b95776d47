package app.api

import android.os.Bundle
import app.analytics2.ConnectionManager
import app.data.models.UserPartnerBean
import app.model.ApiResponse
import app.model.SpotBean
import app.util.Logger
import com.google.firebase.Firebase
import com.google.firebase.crashlytics.crashlytics
import fr.belsavel.belsavel.app.exceptions.ApiException
import fr.belsavel.belsavel.app.exceptions.ConflictException
import fr.belsavel.belsavel.app.exceptions.PartnerValidationWrongEmailException
import fr.belsavel.belsavel.app.exceptions.PartnerValidationWrongLocationException
import fr.belsavel.belsavel.app.exceptions.PartnerValidationWrongPasswordException
import fr.belsavel.belsavel.app.exceptions.RideConflictException
import org.json.JSONException
import org.json.JSONObject

/**
 * Delete an existing user partner.
 * @param userPartnerId User partner identifier.
 * @return {@code True} if deleted.
 */
fun ApiClient.deleteUserPartner(userPartnerId: String?): Result<Boolean>{
    // A null id is written into the path as the text "null".
    val call = request("/user_partners/$userPartnerId/", ConnectionManager.HttpMethod.DELETE, null, null, null, null, true)
    return if(call.exceptionOrNull() == null){
        // Analyze raw server response.
        val apiResponse = call.getOrNull()!!
        // Get raw server response code.
        val responseCode = apiResponse.responseCode
        // Only 204 counts as deleted; any other status, including 200, becomes a generic
        // ApiException.
        if(responseCode == 204)
            Result.success(true)
        else
            Result.failure(ApiException())
    }else{
        // Return the request failure or a generic [ApiException].
        Result.failure(call.exceptionOrNull() ?: ApiException())
    }
}

/**
 * Map an unexpected user partner response to a failure.
 *
 * @param apiResponse Raw server response.
 * @param exceptionMethodName Name logged when the error body cannot be parsed.
 * @return A failure matching the server error code.
 */
private fun <T> handleUserPartnerError(apiResponse: ApiResponse, exceptionMethodName: String): Result<T>{
    // Maps 400 error codes 19, 20 and 21 to partner validation failures and 409 code 8 to a ride
    // conflict; everything else becomes a generic ApiException.
    when (apiResponse.responseCode) {
        400 -> {
            return try{
                val jsonError = JSONObject(apiResponse.responseBody)
                // isNull is true for an absent or JSON null "error", so neither case carries a
                // specific code.
                return if(!jsonError.isNull("error")) {
                    when(jsonError.getJSONObject("error").getInt("code")){
                        19 -> {
                            Result.failure(PartnerValidationWrongPasswordException())
                        }

                        20 -> {
                            Result.failure(PartnerValidationWrongEmailException())
                        }

                        21 -> {
                            Result.failure(PartnerValidationWrongLocationException())
                        }

                        else -> {
                            Result.failure(ApiException())
                        }
                    }
                } else {
                    Result.failure(ApiException())
                }
            }catch (e: JSONException){
                // The method name is the log message, so the failing call can be told apart in the
                // log.
                Logger.instance.logError("Tamed", exceptionMethodName, e)
                Firebase.crashlytics.recordException(e)
                Result.failure(ApiException(e.message))
            }
        }
        409 -> {
            try{
                val jsonError = JSONObject(apiResponse.responseBody)
                return if(!jsonError.isNull("error")) {
                    val errorCode = jsonError.getJSONObject("error").getInt("code")
                    if(errorCode == 8)
                        // "ride_uuid" is read from the top level of the error body, not from
                        // inside "error"; when absent it is passed as "".
                        Result.failure(RideConflictException(jsonError.optString("ride_uuid")))
                    else
                        Result.failure(ConflictException())
                } else {
                    Result.failure(ApiException())
                }
            }catch (e: JSONException){
                Logger.instance.logError("Tamed", exceptionMethodName, e)
                Firebase.crashlytics.recordException(e)
                // An unparseable 409 body still yields ConflictException, whereas an unparseable
                // 400 body yields ApiException carrying the parse message.
                return Result.failure(ConflictException())
            }
        }

        else -> {
            return Result.failure(ApiException())
        }
    }
}

/**
 * Parse a user partner.
 *
 * @param jsonResponse A JSON object received from the API servers.
 * @return A new user partner.
 */
fun ApiClient.parseUserPartner(jsonResponse: JSONObject): UserPartnerBean{
    val userPartner = UserPartnerBean()
    userPartner.id = jsonResponse.optString("user_partner_uuid")
    // "partner" is required; the JSONException this throws is caught by the post and update
    // callers.
    val partner = jsonResponse.getJSONObject("partner")
    userPartner.partner = parseCompany(partner)
    // Optional fields are set only when present and not JSON null, so otherwise the bean keeps its
    // defaults.
    if(!jsonResponse.isNull("email"))
        userPartner.email = jsonResponse.optString("email")
    userPartner.verificationState = UserPartnerBean.VerificationState.valueOf(jsonResponse.optString("verification_state", "unknown"))
    if(!jsonResponse.isNull("spot_name")) {
        val spotName = jsonResponse.optString("spot_name")
        // Only the spot name comes from the response; the first argument is fixed at -1.
        userPartner.vehicle = SpotBean(-1, spotName)
    }
    userPartner.roomId = jsonResponse.optString("room_uuid")
    if(!jsonResponse.isNull("has_company_vehicle"))
        userPartner.hasCompanyVehicle = jsonResponse.optBoolean("has_company_vehicle")
    if(!jsonResponse.isNull("is_ikv_on"))
        userPartner.isIkvOn = jsonResponse.optBoolean("is_ikv_on")
    // optInt without a fallback gives 0 when "priority" is absent.
    userPartner.priority = jsonResponse.optInt("priority")
    return userPartner
}

/**
 * Post a new user partner.
 *
 * @param parameters Parameters to attach to the request.
 * @return The created user partner.
 */
fun ApiClient.postUserPartner(parameters: Bundle): Result<UserPartnerBean>{
    val call = request("/user_partners/", ConnectionManager.HttpMethod.POST, parameters, null, null, null, true)
    return if(call.exceptionOrNull() == null){
        // Analyze raw server response.
        val apiResponse = call.getOrNull()!!
        val responseCode = apiResponse.responseCode
        // Creation succeeds only on 201; any other status is mapped by handleUserPartnerError.
        if(responseCode != 201)
            return handleUserPartnerError(apiResponse, "postUserPartner")
        try{
            // Parse raw server response.
            val userPartner = parseUserPartner(JSONObject(apiResponse.responseBody))
            Result.success(userPartner)
        }catch (e: JSONException){
            Logger.instance.logError("Tamed", "postUserPartner", e)
            Firebase.crashlytics.recordException(e)
            Result.failure(ApiException(e.message))
        }
    }else{
        // Return the request failure or a generic [ApiException].
        Result.failure(call.exceptionOrNull() ?: ApiException())
    }
}

/**
 * Update an existing user partner.
 *
 * @param parameters Parameters to attach to the request.
 * @param userPartnerId User partner identifier.
 * @return The updated user partner.
 */
fun ApiClient.updateUserPartner(parameters: Bundle, userPartnerId: String?): Result<UserPartnerBean>{
    val call = request("/user_partners/$userPartnerId/", ConnectionManager.HttpMethod.PATCH, parameters, null, null, null, true)
    return if(call.exceptionOrNull() == null){
        // Analyze raw server response.
        val apiResponse = call.getOrNull()!!
        val responseCode = apiResponse.responseCode
        // Update succeeds only on 200; any other status is mapped by handleUserPartnerError.
        if(responseCode != 200)
            return handleUserPartnerError(apiResponse, "updateUserPartner")
        try{
            // Parse raw server response.
            val userPartner = parseUserPartner(JSONObject(apiResponse.responseBody))
            Result.success(userPartner)
        }catch (e: JSONException){
            Logger.instance.logError("Tamed", "updateUserPartner", e)
            Firebase.crashlytics.recordException(e)
            Result.failure(ApiException(e.message))
        }
    }else{
        // Return the request failure or a generic [ApiException].
        Result.failure(call.exceptionOrNull() ?: ApiException())
    }
}
