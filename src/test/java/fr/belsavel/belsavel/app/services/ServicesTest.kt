/*
 * Runs the app's background workers and services against a local backend server and checks what
 * reaches it. It covers location batches from the shared match store, device pings, fresh
 * locations, reverse geocoding, pairing mode during a started carpool, and the phone verification
 * code. Most tests sign in first and keep the session token to query the server as that user.
 * Location access is granted only where a test calls locationOn, and the server is stopped after
 * each test.
 */
package fr.belsavel.belsavel.app.services

import android.Manifest
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.os.Bundle
import android.os.Looper
import android.os.ResultReceiver
import android.os.SystemClock
import android.provider.Settings
import androidx.core.os.BundleCompat
import androidx.work.Data
import androidx.work.ListenableWorker.Result
import app.config.SessionPrefs
import start.Screens
import app.data.models.TransactionBean
import app.data.models.UserProfile
import app.database.MatchTableDao
import app.database.UserPublicDao
import app.model2.MatchBean
import app.model.AddressBean
import app.model4.LocationHolder
import app.util.InstanceHolder
import backend.BackendServer
import com.google.android.gms.maps.model.LatLng
import com.squareup.otto.Subscribe
import core.AppEntryPoint
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter
import wa.MatchStore
import java.time.Duration
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class ServicesTest {
    private val app = RuntimeEnvironment.getApplication()
    private val server = BackendServer.start()
    private val locationManager = app.getSystemService(LocationManager::class.java)

    @After
    fun stop() = server.stop()

    private fun locationOn() {
        // Fine, coarse and background permissions with both providers on. The ping test expects
        // this to read as high accuracy and background precise.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_BACKGROUND_LOCATION)
        Settings.Secure.putInt(app.contentResolver, Settings.Secure.LOCATION_MODE, 3)
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        shadowOf(locationManager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true)
    }

    private fun fix(latitude: Double, longitude: Double) = Location(LocationManager.GPS_PROVIDER).apply {
        this.latitude = latitude
        this.longitude = longitude
        // Stamps the fix with the current wall-clock and elapsed times.
        time = System.currentTimeMillis()
        elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
        accuracy = 10f
    }

    @Test
    fun storedLocationsAreSentToTheBackendAndDeleted() {
        val token = Screens.signInAndRebuild(server).let { SessionPrefs(app).token!! }
        val store = MatchStore.getInstance(app)
        store.insertLocation(fix(45.75, 4.85))
        store.insertLocation(fix(45.76, 4.86))
        // A minimum count of 2 lets the two stored fixes form a full batch.
        val input = Data.Builder().putInt(SendLocationsBatchWorker.EXTRA_MIN_COUNT, 2).build()
        assertEquals(Result.success(), app.runWorker(SendLocationsBatchWorker::class.java, input))
        // The sent fixes are removed from the store. The server keeps one batch holding both
        // latitudes in insertion order.
        assertEquals(0, store.loadLocations().length())
        val sent = JSONArray(server.call("GET", "/locations/", token)).getJSONObject(0).getJSONArray("items")
        assertEquals(listOf(45.75, 45.76), (0 until sent.length()).map { sent.getJSONObject(it).getDouble("latitude") })
    }

    @Test
    fun aBatchWaitsForEnoughLocationsUnlessTheOldestIsFourHoursOldAndIsKeptWhenRefused() {
        val token = Screens.signInAndRebuild(server).let { SessionPrefs(app).token!! }
        val store = MatchStore.getInstance(app)
        store.insertLocation(fix(45.75, 4.85))
        // A single fix with the default minimum gives success without sending, so the fix stays
        // stored.
        assertEquals(Result.success(), app.runWorker(SendLocationsBatchWorker::class.java))
        assertEquals(1, store.loadLocations().length())
        store.deleteLocations(1)
        // The fix is replaced by one five hours old, past the four-hour limit, so it must be sent
        // although it is alone.
        store.insertLocation(fix(45.76, 4.86).apply { time -= 5 * 3600_000L })
        // A token the server refuses makes the worker fail and keep the fix. Restoring the real
        // token lets the same fix go through.
        SessionPrefs(app).setToken("revoked")
        assertEquals(Result.failure(), app.runWorker(SendLocationsBatchWorker::class.java))
        assertEquals(1, store.loadLocations().length())
        SessionPrefs(app).setToken(token)
        assertEquals(Result.success(), app.runWorker(SendLocationsBatchWorker::class.java))
        assertEquals(0, store.loadLocations().length())
    }

    @Test
    fun theDeviceStateReachesTheBackend() {
        val token = Screens.signInAndRebuild(server).let { SessionPrefs(app).token!! }
        locationOn()
        assertEquals(Result.success(), app.runWorker(PingWorker::class.java))
        val ping = JSONArray(server.call("GET", "/pings/", token)).getJSONObject(0)
        // Expected ping fields: high_accuracy for mode 3, background_precise for the granted
        // permissions, and is_tablet false.
        assertEquals(listOf("high_accuracy", "background_precise", "false"),
            listOf(ping.getString("location_mode"), ping.getString("location_permission"), ping.getString("is_tablet")))
    }

    @Test
    fun aFreshLocationIsTakenAndSentToTheBackend() {
        val token = Screens.signInAndRebuild(server).let { SessionPrefs(app).token!! }
        locationOn()
        // The trailing lambda feeds one fix to the location manager during the worker's run.
        val result = app.runWorker(RetrieveLocationWorker::class.java) { shadowOf(locationManager).simulateLocation(fix(48.85, 2.35)) }
        assertEquals(Result.success(), result)
        val sent = JSONArray(server.call("GET", "/current_location/", token))
        // The server returns the sent latitude as the string 48.85.
        assertEquals("48.85", sent.getJSONObject(0).getString("latitude"))
    }

    @Test
    fun aLocationBecomesAnAddress() {
        // The platform's geocoder finds nothing here: the backend's reverse geocoding answers.
        val token = Screens.signInAndRebuild(server).let { SessionPrefs(app).token!! }
        // A saved place a few metres from the queried point. The expected address fields are
        // exactly this place's.
        server.call("POST", "/poi/", token, JSONObject().put("name", "Work").put("street", "12 Rue Haute")
            .put("postal_code", "69001").put("city", "Lyon").put("country", "fr").put("latitude", 45.7676).put("longitude", 4.8344))
        // The service answers through a ResultReceiver, and the blocking queue hands the code and
        // bundle back to the test thread.
        val results = LinkedBlockingQueue<Pair<Int, Bundle?>>()
        val intent = Intent(app, FetchAddressIntentService::class.java)
            .putExtra(FetchAddressIntentService.receiverKey, object : ResultReceiver(null) {
                override fun onReceiveResult(resultCode: Int, resultData: Bundle?) { results.put(resultCode to resultData) }
            })
            .putExtra(FetchAddressIntentService.locationDataKey, LatLng(45.7675, 4.8345))
        Robolectric.buildService(FetchAddressIntentService::class.java, intent).create().startCommand(0, 1)
        // poll waits up to ten seconds and returns null if no result arrives, which fails the !!.
        val (code, data) = results.poll(10, TimeUnit.SECONDS)!!
        assertEquals(FetchAddressIntentService.resultOk, code)
        val address = BundleCompat.getParcelable(data!!, FetchAddressIntentService.resultAddressKey, AddressBean::class.java)!!
        assertEquals(listOf("12 Rue Haute", "69001", "Lyon", "fr"), listOf(address.street, address.postalCode, address.city, address.country))
    }

    @Test
    fun pairingModeSendsTheLocationDuringACarpoolAndStopsAfterIt() {
        val token = Screens.signInAndRebuild(server).let { SessionPrefs(app).token!! }
        locationOn()
        // Seeds the database with the driver and a started match with that driver, so a carpool is
        // under way.
        val db = AppEntryPoint.get(app).databaseManager()
        UserPublicDao.insertUserPublic(db, TransactionBean().apply {
            id = "driver-1"; name = "Bob"; details = ""; note = ""; role = UserProfile.RideRole.values()[0]; gender = UserProfile.Gender.values()[0]
            musicPreference = UserProfile.AudioPreference.values()[0]; smokingPreference = UserProfile.TriState.values()[0]
            chatPreference = UserProfile.ChatPreference.values()[0]; rank = UserProfile.RankLevel.RANK_0
        })
        val carpool = MatchBean().apply {
            id = "match-1"; matchState = MatchBean.MatchState.started; rideId = "ride-1"; matchWith = MatchBean.MatchParticipant.driver
            matchWithUserId = "driver-1"; currency = "EUR"; lastActionAuthorId = "driver-1"; alternativeMatchId = ""; seatReservedExplanation = ""
        }
        MatchTableDao.insertMatch(db, carpool)
        val seen = mutableListOf<Location>()
        // Collects each location posted on the event bus. The finally block unregisters the
        // listener even when an assertion fails.
        val listener = object {
            @Subscribe
            fun onLocation(event: LocationHolder) { seen.add(event.location) }
        }.also { InstanceHolder.getInstance().register(it) }
        try {
            PairingModeService.start(app, "test")
            shadowOf(Looper.getMainLooper()).idle()
            // The intent that start asked for is taken from the shadow and used to build and start
            // the service.
            val service = Robolectric.buildService(PairingModeService::class.java, shadowOf(app).nextStartedService).create().startCommand(0, 1)
            shadowOf(locationManager).simulateLocation(fix(43.3, 5.4))
            shadowOf(Looper.getMainLooper()).idle()
            // The first fix is posted on the bus exactly once.
            assertEquals(listOf(43.3), seen.map { it.latitude })
            var sent = JSONArray()
            // The upload is polled every 20 ms for up to ten seconds.
            val end = System.currentTimeMillis() + 10_000
            while (sent.length() == 0 && System.currentTimeMillis() < end) {
                Thread.sleep(20)
                shadowOf(Looper.getMainLooper()).idle()
                sent = JSONArray(server.call("GET", "/matches_location_for_ride/", token))
            }
            assertEquals(listOf("ride-1", "43.3"), listOf(sent.getJSONObject(0).getString("ride_uuid"), sent.getJSONObject(0).getString("latitude")))
            // Once no carpool is under way, the next location stops the service.
            MatchTableDao.deleteMatch(db, "match-1")
            // Once the match is deleted, the main looper clock is advanced six seconds before the
            // next fix arrives.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6))
            shadowOf(locationManager).simulateLocation(fix(43.31, 5.41))
            var stop: Intent? = null
            val stopEnd = System.currentTimeMillis() + 10_000
            while (stop == null && System.currentTimeMillis() < stopEnd) {
                Thread.sleep(20)
                shadowOf(Looper.getMainLooper()).idle()
                stop = shadowOf(app).nextStartedService
            }
            // The service asks for its own stop with an ACTION_SHUTDOWN intent, which is then
            // delivered before it is destroyed.
            assertEquals(Intent.ACTION_SHUTDOWN, stop!!.action)
            service.withIntent(stop).startCommand(0, 2).destroy()
        } finally {
            InstanceHolder.getInstance().unregister(listener)
        }
    }

    @Test
    fun pairingModeStopsItselfWithoutLocationAccess() {
        // With no location permission granted, the service must stop itself on its first start
        // command.
        val service = Robolectric.buildService(PairingModeService::class.java).create().startCommand(0, 1).get()
        assertTrue(shadowOf(service).isStoppedBySelf)
    }

    @Test
    fun aVerificationCodeIsSentWithTheUser() {
        val token = Screens.signInAndRebuild(server).let { SessionPrefs(app).token!! }
        val service = Robolectric.buildService(PhoneNumberVerificationService::class.java).create().get()
        // onHandleWork is invoked by reflection with an intent carrying the code, running the work
        // on the test thread.
        ReflectionHelpers.callInstanceMethod<Unit>(service, "onHandleWork",
            ClassParameter.from(Intent::class.java, Intent().putExtra("extra_verification_code", "4821")))
        val user = JSONObject(server.call("GET", "/users/${SessionPrefs(app).userId}/", token))
        // The code is read back from the signed-in user's record on the server.
        assertEquals("4821", user.getString("phone_verification_code"))
    }
}
