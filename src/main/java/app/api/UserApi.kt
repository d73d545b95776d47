package app.api

import android.os.Bundle
import app.analytics2.ConnectionManager
import app.data.models.TransactionBean
import app.model.ApiResponse
import app.model.ItemHolder
import app.model.UserRatingBean
import app.util.DateUtils2
import app.util.Logger
import com.google.firebase.Firebase
import com.google.firebase.crashlytics.crashlytics
import fr.belsavel.belsavel.app.exceptions.ApiException
import fr.belsavel.belsavel.app.exceptions.BadRequestException
import fr.belsavel.belsavel.app.exceptions.NotFoundException
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Post a new user blacklist entry.
 * @param blacklistEntry Details of the blacklist entry to post.
 * @return {@code True} if posted.
 */
fun ApiClient.postUserBlacklist(blacklistEntry: Bundle): Result<Any>{
    val call = request("/user_blacklist/", ConnectionManager.HttpMethod.POST, blacklistEntry, null, null, null, true)
    return if(call.exceptionOrNull() == null){
        // Analyze raw server response.
        val apiResponse = call.getOrNull()!! as ApiResponse
        // Get raw server response code.
        val responseCode = apiResponse.getResponseCode()
        // Only 201 counts as posted; any other status becomes a generic ApiException.
        if(responseCode == 201)
            Result.success(true)
        else
            Result.failure(ApiException())
    }else{
        // Return the request failure or a generic [ApiException].
        Result.failure(call.exceptionOrNull() ?: ApiException())
    }
}

/**
 * Get the user partner list. A 404 response yields an empty list.
 *
 * @param parameters Parameters to attach to the request.
 */
fun ApiClient.getUserPartnerList(parameters: Bundle): Result<Any>{
    // On 404 the holder is returned with an empty list and its count is never set.
    val partners = ItemHolder()
    val call = request("/user_partner_list/", ConnectionManager.HttpMethod.GET, parameters, null, null, null, true)
    return if(call.exceptionOrNull() == null){
        // Analyze raw server response.
        val apiResponse = call.getOrNull()!! as ApiResponse
        val responseCode = apiResponse.getResponseCode()
        if(responseCode == 200){
            try{
                // Parse raw server response.
                val jsonResponse = JSONObject(apiResponse.getResponseBody() as String)
                // The count comes from "total_count", not from the number of results parsed here.
                partners.setCount(jsonResponse.getInt("total_count"))
                val list = ArrayList<TransactionBean>()
                val jsonResults = jsonResponse.getJSONArray("results")
                for(i in 0..<jsonResults.length()){
                    // One malformed entry fails the whole list. Only JSONException is caught, so
                    // an IllegalArgumentException from an enum field in parseUser propagates.
                    list.add(parseUser(jsonResults.getJSONObject(i)))
                }
                partners.setItems(list)
                Result.success(partners)
            }catch (e: JSONException){
                Logger.instance.logError("Tamed", "getUsersList", e)
                Firebase.crashlytics.recordException(e)
                Result.failure(ApiException())
            }
        }else{
            if(responseCode == 404){
                partners.setItems(ArrayList())
                Result.success(partners)
            }else{
                Result.failure(ApiException())
            }
        }
    }else{
        // Return the request failure or a generic [ApiException].
        Result.failure(call.exceptionOrNull() ?: ApiException())
    }
}

/**
 * Get a user's phone number.
 * @param userId Identifier of the user whose phone number to get.
 * @return User phone number.
 */
fun ApiClient.getUserPhone(userId: String): Result<Any>{
    val call = request("/users/$userId/phone/", ConnectionManager.HttpMethod.GET, null, null, null, null, true)
    return if(call.exceptionOrNull() == null){
        // Analyze raw server response.
        val apiResponse = call.getOrNull()!! as ApiResponse
        val responseCode = apiResponse.getResponseCode()
        if(responseCode == 200){
            try{
                // Parse raw server response.
                val jsonResponse = JSONObject(apiResponse.getResponseBody() as String)
                Result.success(jsonResponse.getString("phone"))
            }catch (e: JSONException){
                Logger.instance.logError("Tamed", "getUserPhone", e)
                Firebase.crashlytics.recordException(e)
                Result.failure(ApiException(e.message))
            }
        }else{
            // 400 and 404 get distinct exceptions so callers can tell a bad request from an
            // unknown user.
            when (responseCode) {
                400 -> Result.failure(BadRequestException())
                404 -> Result.failure(NotFoundException())
                else -> Result.failure(ApiException())
            }
        }
    }else{
        // Return the request failure or a generic [ApiException].
        Result.failure(call.exceptionOrNull() ?: ApiException())
    }
}

/**
 * Get a detailed public user profile.
 * @param userId Identifier of the user profile to get.
 * @return Complete user profile.
 */
fun ApiClient.getUserPublic(userId: String?): Result<Any>{
    // A null id is written into the path as the text "null".
    val call = request("/users/$userId/", ConnectionManager.HttpMethod.GET, null, null, null, null, true)
    return if(call.exceptionOrNull() == null) {
        // Analyze raw server response.
        val apiResponse = call.getOrNull()!! as ApiResponse
        val responseCode = apiResponse.getResponseCode()
        if (responseCode == 200) {
            try{
                // Parse raw server response.
                val jsonResponse = JSONObject(apiResponse.getResponseBody() as String)
                val userPublic = parseUser(jsonResponse)
                Result.success(userPublic)
            } catch (e: JSONException) {
                Logger.instance.logError("Tamed", "ApiManager.getUserPublic()", e)
                Firebase.crashlytics.recordException(e)
                Result.failure(ApiException(e.message))
            }
        }else {
            when (responseCode) {
                404 -> Result.failure(NotFoundException())
                else -> Result.failure(ApiException())
            }
        }
    }else{
        // Return the request failure or a generic [ApiException].
        Result.failure(call.exceptionOrNull() ?: ApiException())
    }
}

/**
 * Get aggregated users.
 * @param parameters Parameters to attach to the request.
 * @return List of parsed users.
 */
fun ApiClient.getAggregatedUsers(parameters: Bundle): Result<Any>{
    val conversations = ArrayList<TransactionBean>()
    // Although this is a lookup, the parameters are sent in a POST body.
    val call = request("/aggregated_users/", ConnectionManager.HttpMethod.POST, parameters, null, null, null, true)
    return if(call.exceptionOrNull() == null){
        // Analyze raw server response.
        val apiResponse = call.getOrNull()!! as ApiResponse
        val responseCode = apiResponse.getResponseCode()
        if(responseCode == 200){
            try{
                // Parse raw server response.
                val jsonResponse = JSONArray(apiResponse.getResponseBody() as String)
                for(i in 0..<jsonResponse.length()){
                    val jsonUser = jsonResponse.getJSONObject(i)
                    val user = parseUser(jsonUser)
                    conversations.add(user)
                }
                Result.success(conversations)
            }catch (e: JSONException){
                Logger.instance.logError("Tamed", "getUsers", e)
                Firebase.crashlytics.recordException(e)
                Result.failure(ApiException())
            }
        }else{
            Result.failure(ApiException())
        }
    }else{
        // Return the request failure or a generic [ApiException].
        Result.failure(call.exceptionOrNull() ?: ApiException())
    }
}

/**
 * Parse a user.
 *
 * @param jsonResponse A JSON object received from the API servers.
 * @return A new user profile.
 */
fun parseUser(jsonResponse: JSONObject): TransactionBean {
    val user = TransactionBean()
    // Base fields are filled first, and the fields below are added to the same bean.
    parseUserBase(jsonResponse, user)
    user.setTitle(jsonResponse.optString("last_name_initial"))
    // An absent "last_update_time" passes an empty string to the date parser.
    user.setDate(DateUtils2.parseDateTimeWithZone(jsonResponse.optString("last_update_time")))
    user.setAddress(jsonResponse.optString("room_uuid"))
    user.setValidated(jsonResponse.optBoolean("kyc_verified", false))
    // has() is also true when "user_rating" is JSON null, in which case getJSONObject throws
    // JSONException.
    if(jsonResponse.has("user_rating")){
        val jsonUserRating = jsonResponse.getJSONObject("user_rating")
        val rating = jsonUserRating.getInt("rating")
        // The comment is null when absent or JSON null, and "rating" is required.
        val comment = if(!jsonUserRating.isNull("comment")) jsonUserRating.optString("comment") else null
        user.setAttachment(UserRatingBean(rating, comment))
    }
    user.setSignature(jsonResponse.optString("company_name"))
    user.setReference(jsonResponse.optString("company_picture_url"))
    return user
}
