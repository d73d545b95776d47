/*
 * Stores background locations as one JSON array string under one preferences key, appended at the
 * end and trimmed from the front; each read-change-write holds LOCK so concurrent calls do not
 * lose entries.
 */
package wa

import android.content.Context
import android.location.Location
import app.config.PreferencesStore
import app.util.DateUtils
import org.json.JSONArray
import org.json.JSONObject
import java.util.Date

/**
 * Keeps the locations taken in the background, oldest first, until they are sent in a batch.
 */
class MatchStore private constructor(context: Context) : PreferencesStore() {

    init {
        setContext(context.applicationContext)
    }

    override fun getPrefsName() = "belsavel_match_store"

    /**
     * An absent key reads as "[]", giving an empty array.
     */
    fun loadLocations(): JSONArray = synchronized(LOCK) { JSONArray(getSettings().getString(LOCATIONS_KEY, "[]")) }

    fun insertLocation(location: Location) = synchronized(LOCK) {
        // This read takes the same lock again, which the JVM allows because monitors are
        // reentrant.
        val locations = loadLocations()
        locations.put(JSONObject()
            .put("latitude", location.latitude)
            .put("longitude", location.longitude)
            .put("accuracy", location.accuracy.toDouble())
            .put("time", location.time)
            .put("date", DateUtils.formatIsoDateTime(Date(location.time))))
        putString(LOCATIONS_KEY, locations.toString())
    }

    fun getLastLocation(): Location? = synchronized(LOCK) {
        val locations = loadLocations()
        // An empty store gives null; otherwise the rebuilt Location carries latitude, longitude
        // and time only.
        if (locations.length() == 0) return null
        val last = locations.getJSONObject(locations.length() - 1)
        Location("store").apply {
            latitude = last.getDouble("latitude")
            longitude = last.getDouble("longitude")
            time = last.getLong("time")
        }
    }

    /** Deletes the [count] oldest locations, those that were sent. */
    fun deleteLocations(count: Int) = synchronized(LOCK) {
        val locations = loadLocations()
        val kept = JSONArray()
        // With three stored and count 2, only the third is kept; a count at or past the length
        // empties the list.
        for (i in count until locations.length()) kept.put(locations.get(i))
        putString(LOCATIONS_KEY, kept.toString())
    }

    companion object {
        private const val LOCATIONS_KEY = "locations"

        /** Guards each read-change-write of the stored list; the stores share one preferences file. */
        private val LOCK = Any()

        /**
         * Builds a new store on each call; the companion's LOCK is still shared by all of them.
         */
        @JvmStatic
        fun getInstance(context: Context): MatchStore = MatchStore(context)
    }
}
