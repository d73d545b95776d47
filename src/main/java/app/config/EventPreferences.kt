/*
 * Keeps one saved event as ten strings in a preferences file: name, address, latitude and
 * longitude as text, start time, image, and the street, postal code, city and country parts of the
 * address. saveEvent writes all ten in a single apply. getEvent rebuilds a DateInfoBean holding a
 * PoiUserBean from them. clear removes all ten. getEvent returns null unless the name, address,
 * both coordinates and the start time are non-empty; the other five may be missing. getInstance
 * hands out one instance built on the application context.
 */
package app.config

import android.content.Context
import android.content.SharedPreferences
import android.text.TextUtils
import app.bean.DateInfoBean
import app.poi.PoiUserBean
import app.util.DateUtils
import com.google.android.gms.maps.model.LatLng

class EventPreferences private constructor(context: Context) : PreferencesStore() {

    init {
        setContext(context)
    }

    override fun getPrefsName(): String {
        return PREF_FILE_KEY
    }

    fun clear() {
        val editor = getSettings().edit()
        editor.remove(POI_EVENT_NAME_KEY)
        editor.remove(POI_EVENT_ADDRESS_KEY)
        editor.remove(POI_EVENT_LATITUDE_KEY)
        editor.remove(POI_EVENT_LONGITUDE_KEY)
        editor.remove(EVENT_START_TIME_KEY)
        editor.remove(EVENT_IMAGE_KEY)
        editor.remove(POI_EVENT_STREET_KEY)
        editor.remove(POI_EVENT_POSTAL_CODE_KEY)
        editor.remove(POI_EVENT_CITY_KEY)
        editor.remove(POI_EVENT_COUNTRY_KEY)
        editor.apply()
    }

    /**
     * Reads all ten keys with null defaults, then builds the bean only when the required five are
     * present.
     */
    fun getEvent(): DateInfoBean? {
        val preferences = getSettings()
        val name: String? = preferences.getString(POI_EVENT_NAME_KEY, null)
        val address: String? = preferences.getString(POI_EVENT_ADDRESS_KEY, null)
        val latitude: String? = preferences.getString(POI_EVENT_LATITUDE_KEY, null)
        val longitude: String? = preferences.getString(POI_EVENT_LONGITUDE_KEY, null)
        val eventTime: String? = preferences.getString(EVENT_START_TIME_KEY, null)
        val eventImage: String? = preferences.getString(EVENT_IMAGE_KEY, null)
        val street: String? = preferences.getString(POI_EVENT_STREET_KEY, null)
        val postalCode: String? = preferences.getString(POI_EVENT_POSTAL_CODE_KEY, null)
        val city: String? = preferences.getString(POI_EVENT_CITY_KEY, null)
        val country: String? = preferences.getString(POI_EVENT_COUNTRY_KEY, null)
        // TextUtils.isEmpty treats both null and "" as empty. A saved event with an empty name
        // therefore reads back as null, just like a missing one.
        if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(address) && !TextUtils.isEmpty(latitude)
            && !TextUtils.isEmpty(longitude) && !TextUtils.isEmpty(eventTime)
        ) {
            val poi = PoiUserBean()
            poi.name = name
            // The saved address becomes the point's description, and the kind is always other.
            poi.description = address
            poi.kind = PoiUserBean.PoiUserKind.other
            // Both values are already known to be non-null after the check above; this test lets
            // Kotlin smart-cast them to String.
            if (latitude != null && longitude != null) {
                poi.position = LatLng(latitude.toDouble(), longitude.toDouble())
            }
            poi.street = street
            poi.postalCode = postalCode
            poi.city = city
            poi.country = country

            val info = DateInfoBean()
            info.location = poi
            info.date = DateUtils.parseDateTimeWithZone(eventTime)
            // The stored image string is placed in the label field.
            info.label = eventImage
            return info
        }
        return null
    }

    /**
     * Writes every field, and a null argument removes its key. Saving with a null start time
     * therefore makes the next getEvent return null.
     */
    fun saveEvent(
        name: String?,
        address: String?,
        latitude: String?,
        longitude: String?,
        startTime: String?,
        image: String?,
        street: String?,
        postalCode: String?,
        city: String?,
        country: String?
    ) {
        val editor: SharedPreferences.Editor = getSettings().edit()
        editor.putString(POI_EVENT_NAME_KEY, name)
        editor.putString(POI_EVENT_ADDRESS_KEY, address)
        editor.putString(POI_EVENT_LATITUDE_KEY, latitude)
        editor.putString(POI_EVENT_LONGITUDE_KEY, longitude)
        editor.putString(EVENT_START_TIME_KEY, startTime)
        editor.putString(EVENT_IMAGE_KEY, image)
        editor.putString(POI_EVENT_STREET_KEY, street)
        editor.putString(POI_EVENT_POSTAL_CODE_KEY, postalCode)
        editor.putString(POI_EVENT_CITY_KEY, city)
        editor.putString(POI_EVENT_COUNTRY_KEY, country)
        editor.apply()
    }

    companion object {
        private var instance: EventPreferences? = null
        /**
         * This file name keeps the event keys apart from the other stores' files.
         */
        private const val PREF_FILE_KEY = "belsavel_event"

        private const val POI_EVENT_NAME_KEY = "poi_event_name"
        private const val POI_EVENT_ADDRESS_KEY = "poi_event_address"
        private const val POI_EVENT_LATITUDE_KEY = "poi_event_lat"
        private const val POI_EVENT_LONGITUDE_KEY = "poi_event_lng"
        private const val EVENT_START_TIME_KEY = "event_start_time"
        private const val EVENT_IMAGE_KEY = "event_image"
        private const val POI_EVENT_STREET_KEY = "poi_event_street"
        private const val POI_EVENT_POSTAL_CODE_KEY = "poi_event_postal_code"
        private const val POI_EVENT_CITY_KEY = "poi_event_city"
        private const val POI_EVENT_COUNTRY_KEY = "poi_event_country"

        /**
         * The first call creates and keeps the instance. Later calls reuse it whatever context
         * they pass.
         */
        fun getInstance(context: Context): EventPreferences {
            return instance ?: EventPreferences(context.applicationContext)
                .apply { instance = this }
        }
    }
}
