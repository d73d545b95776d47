package app.home

import androidx.core.os.bundleOf
import app.api.ApiClient
import app.api.createPoi
import app.api.postRide
import app.util.DateUtils2
import backend.BackendServer
import core.AppEntryPoint
import fr.belsavel.belsavel.app.ui.screens.home.HomeActivity
import java.util.Date
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import start.Screens

/** The hub's list at the phone's own size. */
@RunWith(RobolectricTestRunner::class)
class HomeListTest {

    private val api get() = ApiClient.getInstance(Screens.app)

    /** A ride from home to work, posted through the app's own calls as the signed-in user. */
    private fun ride(role: String, departure: Date) {
        val home = api.createPoi(bundleOf("name" to "Home", "latitude" to "48.8566", "longitude" to "2.3522")).getOrThrow()
        val work = api.createPoi(bundleOf("name" to "Work", "latitude" to "48.8966", "longitude" to "2.3522")).getOrThrow()
        api.postRide(bundleOf("origin" to home.id, "destination" to work.id, "role" to role,
            "expected_departure_time" to DateUtils2.formatIsoDateTime(departure))).getOrThrow()
    }

    /** A signed-in user's ride that the server matched with another user's: the hub lists the ride and the match. */
    @Test
    fun hubListsTheRideAndItsMatch() {
        val server = BackendServer.start()
        try {
            val departure = Date(System.currentTimeMillis() + 2 * 3_600_000)
            AppEntryPoint.get(Screens.app).sessionPrefs().setToken(Screens.signUp(server, "grace@example.com", firstName = "Grace"))
            ride("passenger", departure)
            Screens.signInAndRebuild(server)
            ride("driver", departure)
            // The app's foreground sync brings the ride and its match into the local store.
            Screens.sync()
            val hub = Robolectric.buildActivity(HomeActivity::class.java).setup()
            Screens.await { Screens.shown(hub.get()).let { "\"Work\"" in it && "\"Grace L." in it && "\"Passenger\"" in it } }
            // Closed as the user leaves it, so that its subscribers leave the app's event bus.
            hub.pause().stop().destroy()
        } finally {
            server.stop()
        }
    }
}
