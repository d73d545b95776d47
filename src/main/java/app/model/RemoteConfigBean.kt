/*
 * Holds one set of remote configuration values in read-only properties: feature switches,
 * customer-care contacts, map defaults, age and distance limits, hour defaults, a seat limit and
 * policy links.
 */
package app.model

import org.json.JSONArray

/**
 * As a data class it gets equals, hashCode, toString and copy over every field; copy hands the
 * same kycAcceptableDocuments JSONArray to the new instance, so changes to it show in both.
 */
data class RemoteConfigBean(
    val detectedCountry: String,
    val hasVehicleAirQualityFeature: Boolean,
    val hasNorraLinFeature: Boolean,
    val hasProofGeneratorFeature: Boolean,
    val hasAppRatingFeature: Boolean,
    val customerCareUserId: String,
    val customerCareUserName: String,
    val customerCareEmail: String,
    val customerComplianceEmail: String,
    val defaultMapCenterLat: Double,
    val defaultMapCenterLng: Double,
    val sponsorReward: String,
    val addressSample: String,
    val pickupEditAreaRadius: Int,
    val minimumUserAge: Int,
    val kycAcceptableDocuments: JSONArray,
    val hasKycFeature: Boolean,
    val hasStrictKycPolicy: Boolean,
    val defaultRegularDepartureHour: Int,
    val defaultRegularReturnHour: Int,
    val isUserGenderDiverseEnabled: Boolean,
    val hasFrenchDriverBonusFeature: Boolean,
    val hasChallengesFeature: Boolean,
    val faqUrl: String,
    val hasCo2EquivalentFeature: Boolean,
    val seatCountMax: Int,
    val eulaUrl: String,
    val dataPolicyUrl: String,
    val minCarpoolDistance: Int,
    val maxCarpoolDistance: Int
)
