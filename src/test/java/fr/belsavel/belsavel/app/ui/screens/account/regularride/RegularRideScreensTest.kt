package fr.belsavel.belsavel.app.ui.screens.account.regularride

import android.app.Activity
import android.content.Intent
import app.model.TripQuery
import backend.BackendServer
import fr.belsavel.belsavel.R
import fr.belsavel.belsavel.app.ui.screens.account.regularride.favoritetrack.FavoriteTrackActivity
import fr.belsavel.belsavel.app.ui.screens.account.regularride.regularride.RegularRideActivity
import fr.belsavel.belsavel.app.ui.screens.account.regularride.addresses.RegularRideAddressesActivity
import fr.belsavel.belsavel.app.ui.screens.account.regularride.hours.RegularRideHoursActivity
import org.robolectric.annotation.Config
import start.PlayServicesPresent
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import start.Screens

/** The regular ride screens: the commute that the sign-up stored on the server, and the track picker for a direction. */
@RunWith(RobolectricTestRunner::class)
class RegularRideScreensTest {

    private val server = BackendServer.start()

    @After fun stop() = server.stop()

    private fun shows(screen: Activity, text: String) = Screens.await { Screens.shown(screen).contains(text) }

    @Test
    fun theRegularRideShowsTheCommutesDaysAndHours() {
        Screens.signInAndRebuild(server)
        shows(Screens.start(RegularRideActivity::class.java), "Mon Tue Wed Thu Fri (8:00 AM - 6:00 PM)")
    }

    @Test
    fun theFavoriteTrackOpensOnTheDirectionItIsGiven() {
        Screens.signInAndRebuild(server)
        val screen = Screens.start(FavoriteTrackActivity::class.java, Intent().putExtra("come_from", "regular_ride")
            .putExtra(TripQuery.KEY_DIRECTION, TripQuery.KEY_DEPART))
        shows(screen, screen.getString(R.string.title_favorite_track_departure))
    }

    /** The addresses screen loads the stored ride once its map is ready, and names both its places. */
    @Test
    @Config(shadows = [PlayServicesPresent::class])
    fun theAddressesScreenNamesTheRidesPlaces() {
        Screens.signInAndRebuild(server)
        val screen = Screens.start(RegularRideAddressesActivity::class.java)
        shows(screen, "\"1 rue de la Paix\"")
        shows(screen, "\"10 avenue de France\"")
    }

    @Test
    fun theHoursScreenShowsEachDaysHoursBetweenTheRidesPlaces() {
        Screens.signInAndRebuild(server)
        val screen = Screens.start(RegularRideHoursActivity::class.java)
        shows(screen, "\"1 rue de la Paix\"")
        listOf("Monday", "Sunday", "8:00 AM", "6:00 PM").forEach { shows(screen, it) }
    }
}
