/*
 * Runs the location worker with a simulated network provider and checks what it stores for the
 * next location batch. Each run starts the work, feeds at most one fix to the shadow location
 * manager, and idles the main looper so the location callback runs. It then waits up to five
 * seconds on the returned future.
 */
package fr.belsavel.belsavel.app.services

import android.Manifest
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.provider.Settings
import androidx.work.ListenableWorker.Result
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import wa.MatchStore
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class LocationListenableWorkerTest {
    private val app = RuntimeEnvironment.getApplication()
    private val locationManager = app.getSystemService(LocationManager::class.java)
    /**
     * Base time in milliseconds for the fixes; the later fixes add their offsets to it.
     */
    private val t0 = 1_700_000_000_000L

    @Before
    fun locationOn() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        // Location mode 3 is high accuracy in Settings.Secure.
        Settings.Secure.putInt(app.contentResolver, Settings.Secure.LOCATION_MODE, 3)
        shadowOf(locationManager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true)
    }

    private fun fix(latitude: Double, longitude: Double, time: Long) = Location(LocationManager.NETWORK_PROVIDER).apply {
        this.latitude = latitude
        this.longitude = longitude
        this.time = time
        accuracy = 20f
    }

    private fun runWith(location: Location?): Result {
        // startWork is called before the fix is simulated, so the worker is already listening when
        // it arrives.
        val future = LocationListenableWorker(app, workerParameters()).startWork()
        if (location != null) shadowOf(locationManager).simulateLocation(location)
        shadowOf(Looper.getMainLooper()).idle()
        return future.get(5, TimeUnit.SECONDS)
    }

    @Test
    fun aFreshLocationIsStoredForTheNextBatch() {
        assertEquals(Result.success(), runWith(fix(48.8566, 2.3522, t0)))
        val stored = MatchStore.getInstance(app).loadLocations()
        assertEquals(1, stored.length())
        assertEquals(48.8566, stored.getJSONObject(0).getDouble("latitude"), 0.0)
    }

    @Test
    fun aLocationThatHasNotMovedIsStoredAgainOnlyAfterAnHour() {
        runWith(fix(48.8566, 2.3522, t0))
        // A fix one minute later and a few tens of metres away counts as not moved, so it is not
        // stored.
        runWith(fix(48.8570, 2.3526, t0 + 60_000))
        assertEquals(1, MatchStore.getInstance(app).loadLocations().length())
        // The same spot one hour and one millisecond after the first stored fix is stored again. A
        // fix about 300 m away counts as moved, giving three stored fixes.
        runWith(fix(48.8570, 2.3526, t0 + 3_600_001))
        runWith(fix(48.8600, 2.3522, t0 + 3_700_000))
        assertEquals(3, MatchStore.getInstance(app).loadLocations().length())
    }

    @Test
    fun withoutLocationPermissionOrWithLocationOffTheWorkFails() {
        // Mode 0 turns location off, and the worker must fail without any fix. It must fail again
        // once fine-location permission is denied.
        Settings.Secure.putInt(app.contentResolver, Settings.Secure.LOCATION_MODE, 0)
        assertEquals(Result.failure(), runWith(null))
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        assertEquals(Result.failure(), runWith(null))
        // Neither failing run stores anything.
        assertEquals(0, MatchStore.getInstance(app).loadLocations().length())
    }
}
