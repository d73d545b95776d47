/*
 * Copies the fields common to both user parsers from JSON into a UserProfile supplied by the
 * caller, changing it in place rather than returning a new object. Required keys are read with
 * get* calls, which throw JSONException; the rest use opt* calls with defaults. Enums are looked
 * up by name, and only rank has a fallback for unknown names.
 */
package app.api

import app.data.models.UserProfile
import app.data.models.Vehicle
import app.util.DateUtils
import app.util.Logger
import org.json.JSONObject

/**
 * Parse a minimal user base field set.
 *
 * @param jsonResponse A JSON object received from the API servers.
 * @param userBaseBean A user base bean to populate.
 */
fun parseUserBase(jsonResponse: JSONObject, userBaseBean: UserProfile){
    // user_uuid and first_name are required; if either is missing, JSONException propagates to the
    // calling parser.
    userBaseBean.id = jsonResponse.getString("user_uuid")
    userBaseBean.name = jsonResponse.getString("first_name")
    userBaseBean.age = jsonResponse.optInt("age", -1)
    // Gender, role and the three preference enums below have no fallback, so an unrecognised name
    // throws IllegalArgumentException out of this function, past the callers' JSONException
    // handlers.
    userBaseBean.gender = UserProfile.Gender.valueOf(jsonResponse.optString("gender", "unknown"))
    // A null fallback leaves description null when picture_url is absent, instead of an empty
    // string.
    userBaseBean.description = jsonResponse.optString("picture_url", null)
    userBaseBean.note = jsonResponse.optString("biography")
    userBaseBean.role = UserProfile.RideRole.valueOf(jsonResponse.optString("interest", "unknown"))
    if(jsonResponse.has("last_api_connection_time"))
        userBaseBean.createdDate = DateUtils.parseDateTimeWithZone(jsonResponse.getString("last_api_connection_time"))
    jsonResponse.optString("registration_date")?.takeIf { it.isNotEmpty() }?.let {
        userBaseBean.startDate = DateUtils.parseDateTimeWithZone(it)
    }
    userBaseBean.rating = jsonResponse.optDouble("response_rate", -1.0)
    userBaseBean.level = jsonResponse.optInt("carpool_count", -1)
    // An unknown rank falls back to RANK_0 and logs a warning.
    userBaseBean.rank = try{
        UserProfile.RankLevel.valueOf(jsonResponse.optString("rank", "RANK_0"))
    }catch (e: IllegalArgumentException){
        Logger.instance.logWarning("Tamed", "UserApiManager rank IllegalArgumentException")
        UserProfile.RankLevel.RANK_0
    }
    userBaseBean.verified = jsonResponse.optBoolean("is_ambassador", false)
    userBaseBean.musicPreference = UserProfile.AudioPreference.valueOf(jsonResponse.optString("pref_ambiance", "unknown"))
    userBaseBean.smokingPreference = UserProfile.TriState.valueOf(jsonResponse.optString("pref_smoking", "unknown"))
    userBaseBean.chatPreference = UserProfile.ChatPreference.valueOf(jsonResponse.optString("pref_discussion", "unknown"))
    userBaseBean.available = jsonResponse.optBoolean("email_verified", false)
    userBaseBean.active = jsonResponse.optBoolean("phone_verified", false)
    // Connected providers are appended to tags, which is not cleared first.
    if(jsonResponse.has("token_providers_connected")){
        val tagsJsonArray = jsonResponse.getJSONArray("token_providers_connected")
        for(j in 0..<tagsJsonArray.length()){
            userBaseBean.tags.add(tagsJsonArray.getString(j))
        }
    }
    // The vehicle is built only when vehicle_model is present and not null. Its brand and model
    // ids and names, plus vehicle_color from the outer object, are then required.
    if(jsonResponse.has("vehicle_model") && !jsonResponse.isNull("vehicle_model")){
        val vehicleModel = jsonResponse.getJSONObject("vehicle_model")
        val vehicleBean = Vehicle()
        vehicleBean.brandId = vehicleModel.getInt("brand_id")
        vehicleBean.brandName = vehicleModel.getString("brand_name")
        vehicleBean.modelId = vehicleModel.getInt("model_id")
        vehicleBean.modelName = vehicleModel.getString("model_name")
        vehicleBean.categoryId = vehicleModel.optInt("category_id")
        vehicleBean.categoryName = vehicleModel.optString("category_name")
        vehicleBean.plate = jsonResponse.optString("vehicle_plate")
        vehicleBean.color = jsonResponse.getString("vehicle_color")
        vehicleBean.seatCount = jsonResponse.optInt("vehicle_seat_count", 0)
        vehicleBean.airQualityClass = jsonResponse.optString("vehicle_air_quality_class")
        userBaseBean.avatar = vehicleBean
    }
    userBaseBean.premium = jsonResponse.optBoolean("pref_favorites_users_only", false)
    userBaseBean.score = jsonResponse.optDouble("rating")
}
