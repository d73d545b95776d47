/*
 * Saves a RemoteConfigBean through the shared RemoteConfigStore and reads its fields back by key.
 * It uses both the typed getters and the raw getValue, then checks that clearing the store brings
 * back built-in defaults.
 */
package app.config

import app.model.RemoteConfigBean
import org.json.JSONArray
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class RemoteConfigStoreTest {

    @Test
    fun savedConfigIsReadUnderItsKeysUntilCleared() {
        val store = RemoteConfigStore.getInstance(RuntimeEnvironment.getApplication())
        // The store is a shared singleton, so it is cleared first. This makes isCountryDetected
        // start false whatever earlier tests saved.
        store.clearAll()
        assertFalse(store.isCountryDetected())
        store.saveRemoteConfig(RemoteConfigBean("dk", true, true, true, true, "id", "Name", "care@example.org",
            "compliance@example.org", 55.676, 12.568, "5 kr", "Vesterbrogade 1", 300, 16, JSONArray(listOf("passport")),
            true, false, 7, 17, false, false, true, "https://faq.example.org", false, 4, "https://eula.example.org",
            "https://data.example.org", 2000, 80_000))

        assertTrue(store.isCountryDetected())
        assertEquals("dk", store.getString(RemoteConfigStore.DETECTED_COUNTRY))
        assertEquals(55.676, store.getDouble(RemoteConfigStore.DEFAULT_MAP_CENTER_LAT), 0.0)
        // getValue returns the stored text, so the double 12.568 reads back as the string
        // "12.568".
        assertEquals("12.568", store.getValue(RemoteConfigStore.DEFAULT_MAP_CENTER_LNG))
        assertEquals("passport", store.getJsonArray("kyc_acceptable_documents").getString(0))
        assertEquals(2000, store.getInt("min_carpool_distance"))

        store.clearAll()
        // After clearAll, reads return defaults instead of the saved values: 48.856614 instead of
        // 55.676, and "fr" instead of "dk".
        assertEquals(48.856614, store.getDouble(RemoteConfigStore.DEFAULT_MAP_CENTER_LAT), 0.0)
        assertEquals("fr", store.getString(RemoteConfigStore.DETECTED_COUNTRY))
    }
}
