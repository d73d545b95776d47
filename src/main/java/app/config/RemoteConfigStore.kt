/*
 * Keeps a server-supplied configuration in a SharedPreferences file and serves each setting with a
 * built-in fallback. saveRemoteConfig copies every field of a RemoteConfigBean in one preferences
 * edit. The typed getters read a key and fall back to the matching entry of the defaults map when
 * it is absent. clearAll removes the same keys, so reads revert to those defaults. getInstance
 * lazily creates a single process-wide instance from the application context, and each key's
 * default must have the type of the getter used for it, because the getters cast it.
 */
package app.config

import android.annotation.SuppressLint
import android.content.Context
import androidx.core.content.edit
import app.model.RemoteConfigBean
import org.json.JSONArray

class RemoteConfigStore(context: Context):
    PreferencesStore() {

    /**
     * Passes the context to the PreferencesStore base as soon as the object exists, before any
     * getSettings call below.
     */
    init {
        setContext(context)
    }

    /**
     * Each name is both a preference key and a lookup key into defaults; only the ones without
     * private can be named outside this class.
     */
    companion object {
        const val DETECTED_COUNTRY = "detected_country"

        private const val HAS_VEHICLE_AIR_QUALITY_FEATURE = "has_vehicle_air_quality_feature"
        private const val HAS_TRANSIT_PASS_FEATURE = "has_transit_pass_feature"
        const val HAS_PROOF_GENERATOR_FEATURE = "has_proof_generator_feature"
        private const val HAS_APP_RATING_FEATURE = "has_app_rating_feature"

        private const val CUSTOMER_CARE_USER_ID = "customer_care_user_id"
        private const val CUSTOMER_CARE_USER_NAME = "customer_care_user_name"
        private const val CUSTOMER_CARE_EMAIL = "customer_care_email"
        private const val CUSTOMER_COMPLIANCE_EMAIL = "customer_compliance_email"

        const val DEFAULT_MAP_CENTER_LAT = "default_map_center_lat"
        const val DEFAULT_MAP_CENTER_LNG = "default_map_center_lng"

        private const val SPONSORSHIP_REWARD = "sponsorship_reward"

        private const val ADDRESS_SAMPLE = "address_sample"

        private const val PICKUP_EDIT_AREA_RADIUS = "pickup_edit_area_radius"

        private const val MINIMUM_USER_AGE = "minimum_user_age"

        private const val KYC_ACCEPTABLE_DOCUMENTS = "kyc_acceptable_documents"
        private const val HAS_KYC_FEATURE = "has_kyc_feature"
        private const val HAS_STRICT_KYC_POLICY = "has_strict_kyc_policy"

        private const val DEFAULT_REGULAR_DEPARTURE_HOUR = "default_regular_departure_hour"
        private const val DEFAULT_REGULAR_RETURN_HOUR = "default_regular_return_hour"

        private const val IS_USER_GENDER_DIVERSE_ENABLED = "is_user_gender_diverse_enabled"

        private const val HAS_FRENCH_DRIVER_BONUS_FEATURE = "has_french_driver_bonus_feature"

        private const val HAS_CHALLENGES_FEATURE = "has_challenges_feature"

        private const val FAQ_URL = "faq_url"

        private const val HAS_CO2_EQUIVALENT_FEATURE = "has_co2_equivalent_feature"

        private const val SEAT_COUNT_MAX = "seat_count_max"

        private const val EULA_URL = "eula_url"
        private const val DATA_POLICY_URL = "data_policy_url"

        private const val MIN_CARPOOL_DISTANCE = "min_carpool_distance"
        private const val MAX_CARPOOL_DISTANCE = "max_carpool_distance"

        /**
         * Fallback values used when the file lacks a key. The runtime type of each value decides
         * which getter may read it, since the typed getters cast the entry: the Int 500 for the
         * pickup radius works with getInt but fails the cast in getDouble. A key missing here
         * makes the typed getters throw even when a value is stored, because the default argument
         * is evaluated before the lookup.
         */
        val defaults: HashMap<String, Any> = hashMapOf(

            DETECTED_COUNTRY to "fr",
            HAS_VEHICLE_AIR_QUALITY_FEATURE to true,
            HAS_TRANSIT_PASS_FEATURE to true,
            HAS_PROOF_GENERATOR_FEATURE to true,
            HAS_APP_RATING_FEATURE to true,
            CUSTOMER_CARE_USER_ID to "910c16ba-bb67-41e4-b059-f9cd32d9a45d",
            CUSTOMER_CARE_USER_NAME to "Camille Dupont",
            CUSTOMER_CARE_EMAIL to "camille@company.example",
            CUSTOMER_COMPLIANCE_EMAIL to "service-conformite@company.example",
            DEFAULT_MAP_CENTER_LAT to 48.856614,
            DEFAULT_MAP_CENTER_LNG to 2.352221,
            SPONSORSHIP_REWARD to "5€",
            ADDRESS_SAMPLE to "10 rue de l'Exemple, Paris",
            PICKUP_EDIT_AREA_RADIUS to 500,

            MINIMUM_USER_AGE to 18,
            KYC_ACCEPTABLE_DOCUMENTS to "[\"identity_card\", \"passport\", \"resident_card\"]",
            HAS_KYC_FEATURE to true,
            HAS_STRICT_KYC_POLICY to true,
            DEFAULT_REGULAR_DEPARTURE_HOUR to 8,
            DEFAULT_REGULAR_RETURN_HOUR to 18,
            IS_USER_GENDER_DIVERSE_ENABLED to false,
            HAS_FRENCH_DRIVER_BONUS_FEATURE to false,

            HAS_CHALLENGES_FEATURE to true,

            FAQ_URL to "https://faq.company.example/",

            HAS_CO2_EQUIVALENT_FEATURE to false,

            SEAT_COUNT_MAX to 5,

            EULA_URL to "https://eula.company.example",
            DATA_POLICY_URL to "https://data-policy.company.example",

            MIN_CARPOOL_DISTANCE to 1500,
            MAX_CARPOOL_DISTANCE to 100_000,

        )

        /**
         * The suppression covers keeping a Context-holding store in a static field.
         */
        @SuppressLint("StaticFieldLeak")
        private lateinit var instance: RemoteConfigStore

        /**
         * The first call builds the store from the application context, so an Activity passed here
         * is not retained; later calls return that same object and ignore their argument.
         */
        fun getInstance(context: Context): RemoteConfigStore {

            if (!::instance.isInitialized) {
                instance = RemoteConfigStore(context.applicationContext)
            }
            return instance
        }
    }

    /**
     * Name of the preferences file these keys live in; values saved under one name are not visible
     * under another.
     */
    override fun getPrefsName(): String {
        return "belsavel_remote_config"
    }

    /**
     * Removes, in one edit, each key that saveRemoteConfig writes, so afterwards every getter
     * returns its entry from defaults and isCountryDetected reports false. The edit extension
     * applies to disk asynchronously, while the in-memory values change at once.
     */
    fun clearAll() {
        getSettings().edit {
            remove(DETECTED_COUNTRY)
            remove(HAS_VEHICLE_AIR_QUALITY_FEATURE)
            remove(HAS_TRANSIT_PASS_FEATURE)
            remove(HAS_PROOF_GENERATOR_FEATURE)
            remove(HAS_APP_RATING_FEATURE)
            remove(CUSTOMER_CARE_USER_ID)
            remove(CUSTOMER_CARE_USER_NAME)
            remove(CUSTOMER_CARE_EMAIL)
            remove(CUSTOMER_COMPLIANCE_EMAIL)
            remove(DEFAULT_MAP_CENTER_LAT)
            remove(DEFAULT_MAP_CENTER_LNG)
            remove(SPONSORSHIP_REWARD)
            remove(ADDRESS_SAMPLE)
            remove(PICKUP_EDIT_AREA_RADIUS)
            remove(MINIMUM_USER_AGE)
            remove(KYC_ACCEPTABLE_DOCUMENTS)
            remove(HAS_KYC_FEATURE)
            remove(HAS_STRICT_KYC_POLICY)
            remove(DEFAULT_REGULAR_DEPARTURE_HOUR)
            remove(DEFAULT_REGULAR_RETURN_HOUR)
            remove(IS_USER_GENDER_DIVERSE_ENABLED)
            remove(HAS_FRENCH_DRIVER_BONUS_FEATURE)
            remove(HAS_CHALLENGES_FEATURE)
            remove(FAQ_URL)
            remove(HAS_CO2_EQUIVALENT_FEATURE)
            remove(SEAT_COUNT_MAX)
            remove(EULA_URL)
            remove(DATA_POLICY_URL)
            remove(MIN_CARPOOL_DISTANCE)
            remove(MAX_CARPOOL_DISTANCE)
        }
    }

    /**
     * Reads the raw map instead of a typed getter, so any stored type comes back as text: a stored
     * radius of 500 gives "500", and with nothing stored the latitude default 48.856614 gives
     * "48.856614".
     */
    fun getValue(propertyName: String): String {
        val value = getSettings().all[propertyName]
        return value?.toString() ?: defaults[propertyName].toString()
    }

    /**
     * A stored Boolean wins; otherwise the default is used, which must itself be a Boolean in
     * defaults.
     */
    fun getBoolean(propertyName: String): Boolean {
        return getSettings().getBoolean(propertyName, defaults[propertyName] as Boolean)
    }

    /**
     * getDouble is not a method of the SharedPreferences interface itself; with nothing stored it
     * returns the map-centre default, 48.856614 for the latitude.
     */
    fun getDouble(propertyName: String): Double {
        return getSettings().getDouble(propertyName, defaults[propertyName] as Double)
    }

    /** getInt, under the name some screens call it by. */
    fun int(propertyName: String): Int = getInt(propertyName)

    /**
     * With nothing saved, getInt(MINIMUM_USER_AGE) returns 18 from defaults; the int alias above
     * goes through here.
     */
    fun getInt(propertyName: String): Int {
        return getSettings().getInt(propertyName, defaults[propertyName] as Int)
    }

    /**
     * Parses the stored or default text on each call. With the default document list this yields
     * an array of three strings, and text that is not a JSON array makes the JSONArray constructor
     * throw JSONException.
     */
    fun getJsonArray(propertyName: String): JSONArray {
        return JSONArray(getString(propertyName))
    }

    /**
     * Non-String defaults, such as the Boolean feature flags, fail the cast here, so getValue is
     * the way to read those as text.
     */
    fun getString(propertyName: String): String {
        return getSettings().getString(propertyName, defaults[propertyName] as String)!!
    }

    /**
     * Tests presence rather than value, so the built-in country default never counts: this is true
     * only after saveRemoteConfig has run and before clearAll.
     */
    fun isCountryDetected(): Boolean {
        return getSettings().contains(DETECTED_COUNTRY)
    }

    /**
     * Writes all fields in one edit, so once it is applied readers never see a partly saved
     * configuration. The put type used for each key must match the getter later used for it, or
     * SharedPreferences throws ClassCastException on read.
     */
    fun saveRemoteConfig(remoteConfigBean: RemoteConfigBean) {
        getSettings().edit {
            putString(DETECTED_COUNTRY, remoteConfigBean.detectedCountry)

            putBoolean(HAS_VEHICLE_AIR_QUALITY_FEATURE, remoteConfigBean.hasVehicleAirQualityFeature)
            // This bean field feeds the transit-pass key, so reads of HAS_TRANSIT_PASS_FEATURE
            // return it.
            putBoolean(HAS_TRANSIT_PASS_FEATURE, remoteConfigBean.hasNorraLinFeature)
            putBoolean(HAS_PROOF_GENERATOR_FEATURE, remoteConfigBean.hasProofGeneratorFeature)
            putBoolean(HAS_APP_RATING_FEATURE, remoteConfigBean.hasAppRatingFeature)

            putString(CUSTOMER_CARE_USER_ID, remoteConfigBean.customerCareUserId)
            putString(CUSTOMER_CARE_USER_NAME, remoteConfigBean.customerCareUserName)
            putString(CUSTOMER_CARE_EMAIL, remoteConfigBean.customerCareEmail)
            putString(CUSTOMER_COMPLIANCE_EMAIL, remoteConfigBean.customerComplianceEmail)

            putDouble(DEFAULT_MAP_CENTER_LAT, remoteConfigBean.defaultMapCenterLat)
            putDouble(DEFAULT_MAP_CENTER_LNG, remoteConfigBean.defaultMapCenterLng)

            putString(SPONSORSHIP_REWARD, remoteConfigBean.sponsorReward)

            putString(ADDRESS_SAMPLE, remoteConfigBean.addressSample)

            putInt(PICKUP_EDIT_AREA_RADIUS, remoteConfigBean.pickupEditAreaRadius)

            putInt(MINIMUM_USER_AGE, remoteConfigBean.minimumUserAge)

            // Stored as text and parsed back by getJsonArray, so the value's toString must produce
            // a JSON array.
            putString(KYC_ACCEPTABLE_DOCUMENTS, remoteConfigBean.kycAcceptableDocuments.toString())

            putBoolean(HAS_KYC_FEATURE, remoteConfigBean.hasKycFeature)
            putBoolean(HAS_STRICT_KYC_POLICY, remoteConfigBean.hasStrictKycPolicy)

            putInt(DEFAULT_REGULAR_DEPARTURE_HOUR, remoteConfigBean.defaultRegularDepartureHour)
            putInt(DEFAULT_REGULAR_RETURN_HOUR, remoteConfigBean.defaultRegularReturnHour)

            putBoolean(IS_USER_GENDER_DIVERSE_ENABLED, remoteConfigBean.isUserGenderDiverseEnabled)

            putBoolean(HAS_FRENCH_DRIVER_BONUS_FEATURE, remoteConfigBean.hasFrenchDriverBonusFeature)

            putBoolean(HAS_CHALLENGES_FEATURE, remoteConfigBean.hasChallengesFeature)

            putString(FAQ_URL, remoteConfigBean.faqUrl)

            putBoolean(HAS_CO2_EQUIVALENT_FEATURE, remoteConfigBean.hasCo2EquivalentFeature)

            putInt(SEAT_COUNT_MAX, remoteConfigBean.seatCountMax)

            putString(EULA_URL, remoteConfigBean.eulaUrl)
            putString(DATA_POLICY_URL, remoteConfigBean.dataPolicyUrl)
            // Both distances are stored as Ints, matching the defaults 1500 and 100_000, so getInt
            // reads them back.
            putInt(MIN_CARPOOL_DISTANCE, remoteConfigBean.minCarpoolDistance)
            putInt(MAX_CARPOOL_DISTANCE, remoteConfigBean.maxCarpoolDistance)
        }
    }
}
