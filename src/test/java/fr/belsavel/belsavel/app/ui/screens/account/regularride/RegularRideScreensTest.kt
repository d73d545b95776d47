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
import app.api.ApiClient
import app.api.getRegularRides
import app.api.getFavoriteTracks
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.core.os.bundleOf
import org.junit.Assert.assertEquals
import app.database.PoiDao
import app.poi.PoiUserBean
import core.AppEntryPoint
import dialogs.InfoDialog
import fr.belsavel.belsavel.app.ui.views.component.BelsavelFormTextField
import org.robolectric.Shadows.shadowOf
import org.junit.After
import org.junit.Assert.assertTrue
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

    /**
     * The departure's track picker, opened as the regular ride screen opens it, lists the server's tracks between
     * home and work after "all hours"; the one picked and confirmed is the server's selected track, and the ride has one.
     */
    @Test
    @Config(shadows = [PlayServicesPresent::class])
    fun theFavoriteTrackListsTheDirectionsTracksAndStoresThePick() {
        Screens.signInAndRebuild(server)
        val screen = Screens.start(FavoriteTrackActivity::class.java, Intent().putExtra("come_from", "regular_ride")
            .putExtra(TripQuery.KEY_DIRECTION, TripQuery.KEY_DEPART))
        shows(screen, screen.getString(R.string.title_favorite_track_departure))
        val api = ApiClient.getInstance(Screens.app)
        fun tracks() = api.getFavoriteTracks(bundleOf("direction" to TripQuery.KEY_DEPART)).getOrThrow()
        val options = Screens.view<RadioGroup>(screen, "option_group")
        Screens.await { options.childCount > 1 }
        val labels = (1 until options.childCount).map { (options.getChildAt(it) as RadioButton).text.toString() }
        assertEquals(tracks().map { it.direction }, labels)
        assertEquals(3, labels.size)
        options.getChildAt(2).performClick()
        Screens.view<android.view.View>(screen, "field_dialog_action_button").performClick()
        Screens.await { screen.isFinishing }
        assertEquals(listOf(labels[1]), tracks().filter { it.roundTrip }.map { it.direction })
        assertTrue(api.getRegularRides().getOrThrow().single().hasFavoriteDeparture)
    }

    /** Confirming "all hours" after a pick drops the selected track: the screen closes and the ride has none. */
    @Test
    @Config(shadows = [PlayServicesPresent::class])
    fun allHoursDropsThePickedTrack() {
        Screens.signInAndRebuild(server)
        fun confirm(option: Int) {
            val screen = Screens.start(FavoriteTrackActivity::class.java, Intent().putExtra("come_from", "regular_ride")
                .putExtra(TripQuery.KEY_DIRECTION, TripQuery.KEY_DEPART))
            val options = Screens.view<RadioGroup>(screen, "option_group")
            Screens.await { options.childCount > 1 }
            options.getChildAt(option).performClick()
            Screens.view<android.view.View>(screen, "field_dialog_action_button").performClick()
            Screens.await { screen.isFinishing }
        }
        confirm(2)
        confirm(0)
        assertTrue(!ApiClient.getInstance(Screens.app).getRegularRides().getOrThrow().single().hasFavoriteDeparture)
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

    /** Saturday's departure switched on and saved: the server's regular ride leaves on Saturdays too, and the screen closes. */
    @Test
    fun aDaySwitchedOnIsSaved() {
        Screens.signInAndRebuild(server)
        val screen = Screens.start(RegularRideHoursActivity::class.java)
        shows(screen, "Saturday")
        val saturday = Screens.view<android.view.ViewGroup>(screen, "relative_image_labels_container").getChildAt(5)
        saturday.findViewById<android.view.View>(screen.resources.getIdentifier("start_time_switch", "id", screen.packageName))!!.performClick()
        Screens.view<android.view.View>(screen, "field_dialog_action_button").performClick()
        Screens.await { screen.isFinishing }
        assertTrue(ApiClient.getInstance(Screens.app).getRegularRides().getOrThrow().single().timesList[5].isDepartureEnabled())
    }

    /** Home picked as the destination too: the save is refused with the compatibility dialog, and the screen stays. */
    @Test
    @Config(shadows = [PlayServicesPresent::class])
    fun theSamePlaceAtBothEndsIsRefused() {
        Screens.signInAndRebuild(server)
        val screen = Screens.start(RegularRideAddressesActivity::class.java) as androidx.fragment.app.FragmentActivity
        shows(screen, "\"10 avenue de France\"")
        Screens.view<BelsavelFormTextField>(screen, "map_form_screen_email_field").editText.performClick()
        val home = PoiDao.getPois(AppEntryPoint.get(Screens.app).databaseManager(), kind = PoiUserBean.PoiUserKind.home).single()
        shadowOf(screen).receiveResult(Screens.nextStarted(screen), Activity.RESULT_OK, Intent().putExtra("extra_poi", home))
        Screens.view<android.view.View>(screen, "field_dialog_action_button").performClick()
        Screens.await { screen.supportFragmentManager.fragments.any { it.childFragmentManager.findFragmentByTag("dialog") is InfoDialog } }
        assertTrue(!screen.isFinishing)
    }
}
