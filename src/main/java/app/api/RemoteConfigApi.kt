/*
 * Fetches the server-side remote configuration and maps its JSON object onto a RemoteConfigBean.
 * getRemoteConfig handles the HTTP exchange and passes body reading to parseRemoteConfig, which is
 * public and takes any JSONObject of the same shape. A JSONException from a missing or mistyped
 * key is logged and sent to Crashlytics, then returned as ApiException.
 */
package app.api

import android.os.Bundle
import app.model.RemoteConfigBean
import app.util.Logger
import com.google.firebase.Firebase
import com.google.firebase.crashlytics.crashlytics
import fr.belsavel.belsavel.app.exceptions.ApiException
import org.json.JSONException
import org.json.JSONObject
import java.net.HttpURLConnection
import app.analytics2.ConnectionManager.HttpMethod

/**
 * Every status other than 200 fails with ApiException, and no body is read in that case.
 */
fun ApiClient.getRemoteConfig(params: Bundle): Result<RemoteConfigBean> {
    return request("/remote_config/", HttpMethod.GET, params, null, null, null, true).fold(
        onSuccess = { response ->
            when (response.responseCode) {
                HttpURLConnection.HTTP_OK -> {
                    try {
                        val dataCenterBean = parseRemoteConfig(JSONObject(response.responseBody))
                        Result.success(dataCenterBean)
                    } catch (e: JSONException) {
                        Logger.instance.logError("Tamed", "getRemoteConfig", e)
                        Firebase.crashlytics.recordException(e)
                        Result.failure(ApiException())
                    }
                }
                else -> {
                    Result.failure(ApiException())
                }
            }
        },
        onFailure = { Result.failure(it ?: ApiException()) }
    )
}

@Throws(JSONException::class)
fun parseRemoteConfig(jsonResponse: JSONObject): RemoteConfigBean {
    val detectedCountry = jsonResponse.getString("detected_country")
    val hasVehicleAirQualityFeature =
        jsonResponse.getBoolean("has_vehicle_air_quality_feature")
    // This local name differs from the key it reads, as do customerCareUserFirstName,
    // minimalLengthRide and maximalLengthRide below, so search by the key string when tracing a
    // field to the server.
    val hasNorraLinFeature = jsonResponse.getBoolean("has_transit_pass_feature")
    val hasProofGeneratorFeature =
        jsonResponse.getBoolean("has_proof_generator_feature")
    val hasRatingFeature = jsonResponse.getBoolean("has_app_rating_feature")
    val customerCareUserId = jsonResponse.getString("customer_care_user_id")
    val customerCareUserFirstName =
        jsonResponse.getString("customer_care_user_name")
    val customerCareEmail = jsonResponse.getString("customer_care_email")
    val complianceEmail = jsonResponse.getString("customer_compliance_email")
    // Map center coordinates are read with getDouble, so both are required numeric values.
    val defaultMapCenterLat =
        jsonResponse.getDouble("default_map_center_lat")
    val defaultMapCenterLng =
        jsonResponse.getDouble("default_map_center_lng")

    val sponsorshipReward = jsonResponse.getString("sponsorship_reward")
    val addressSample = jsonResponse.getString("address_sample")

    val pickupEditAreaRadius = jsonResponse.getInt("pickup_edit_area_radius")
    val minimumUserAge = jsonResponse.getInt("minimum_user_age")
    val kycAcceptableDocuments =
        jsonResponse.getJSONArray("kyc_acceptable_documents")
    val hasKycFeature = jsonResponse.getBoolean("has_kyc_feature")
    val hasStrictKycPolicy = jsonResponse.optBoolean("has_strict_kyc_policy")

    val defaultRegularDepartureHour =
        jsonResponse.getInt("default_regular_departure_hour")
    val defaultRegularReturnHour =
        jsonResponse.getInt("default_regular_return_hour")

    val isUserGenderDiverseEnabled =
        jsonResponse.getBoolean("is_user_gender_diverse_enabled")

    val hasFrenchDriverBonusFeature =
        jsonResponse.getBoolean("has_french_driver_bonus_feature")
    val hasChallengesFeature = jsonResponse.getBoolean("has_challenges_feature")
    val faqUrl = jsonResponse.getString("faq_url")
    val hasCo2EquivalentFeature = jsonResponse.getBoolean("has_co2_equivalent_feature")
    val seatCountMax = jsonResponse.getInt("seat_count_max")
    val eulaUrl = jsonResponse.getString("eula_url")
    val dataPolicyUrl = jsonResponse.getString("data_policy_url")
    val minimalLengthRide = jsonResponse.getInt("min_carpool_distance")
    val maximalLengthRide = jsonResponse.getInt("max_carpool_distance")

    // Arguments are positional, so their order must match RemoteConfigBean's constructor. Many are
    // Booleans or Strings of the same type, so swapping two would still compile.
    return RemoteConfigBean(
        detectedCountry,
        hasVehicleAirQualityFeature,
        hasNorraLinFeature,
        hasProofGeneratorFeature,
        hasRatingFeature,
        customerCareUserId,
        customerCareUserFirstName,
        customerCareEmail,
        complianceEmail,
        defaultMapCenterLat,
        defaultMapCenterLng,
        sponsorshipReward,
        addressSample,
        pickupEditAreaRadius,
        minimumUserAge,
        kycAcceptableDocuments,
        hasKycFeature,
        hasStrictKycPolicy,
        defaultRegularDepartureHour,
        defaultRegularReturnHour,
        isUserGenderDiverseEnabled,
        hasFrenchDriverBonusFeature,
        hasChallengesFeature,
        faqUrl,
        hasCo2EquivalentFeature,
        seatCountMax,
        eulaUrl,
        dataPolicyUrl,
        minimalLengthRide,
        maximalLengthRide
    )
}
