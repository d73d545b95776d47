package app.home

import android.app.Application
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import androidx.core.os.bundleOf
import app.api.ApiClient
import app.api.createPoi
import app.api.getCompaniesList
import app.api.getRides
import app.api.postRide
import app.api.postUserPartner
import app.data.models.UserPartnerBean
import app.model.ride.RideBean
import app.util.DateUtils
import backend.BackendServer
import core.AppEntryPoint
import fr.belsavel.belsavel.R
import fr.belsavel.belsavel.app.ui.screens.account.partners.company.company.CompanyActivity
import fr.belsavel.belsavel.app.ui.screens.home.HomeActivity
import fr.belsavel.belsavel.app.ui.screens.hub.rideedit.RideEditActivity
import fr.belsavel.belsavel.app.ui.views.component.BelsavelFormTextField
import java.util.Calendar
import java.util.Date
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowPopupMenu
import org.robolectric.annotation.Config
import start.PlayServicesPresent
import start.Screens

/** The hub's list at the phone's own size: what it lists, and where its rows and cards lead (the ride editor's map among them). */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [PlayServicesPresent::class])
class HomeListTest {

    private val server = BackendServer.start()
    private val api get() = ApiClient.getInstance(Screens.app)

    @After
    fun stop() = server.stop()

    /** A ride from home to work, posted through the app's own calls as the signed-in user. */
    private fun ride(role: String, departure: Date) {
        val home = api.createPoi(bundleOf("name" to "Home", "latitude" to "48.8566", "longitude" to "2.3522")).getOrThrow()
        val work = api.createPoi(bundleOf("name" to "Work", "latitude" to "48.8966", "longitude" to "2.3522")).getOrThrow()
        api.postRide(bundleOf("origin" to home.id, "destination" to work.id, "role" to role,
            "expected_departure_time" to DateUtils.formatIsoDateTime(departure))).getOrThrow()
    }

    /** A signed-in user's ride that the server matched with another user's: the hub lists the ride and the match. */
    @Test
    fun hubListsTheRideAndItsMatch() {
        // Two hours ahead, but on the day the hub shows (a run late in the evening takes 23:50).
        val departure = minOf(Date(System.currentTimeMillis() + 2 * 3_600_000),
            Calendar.getInstance().apply { set(Calendar.HOUR_OF_DAY, 23); set(Calendar.MINUTE, 50) }.time)
        AppEntryPoint.get(Screens.app).sessionPrefs().setToken(Screens.signUp(server, "grace@example.com", firstName = "Grace"))
        ride("passenger", departure)
        Screens.signInAndRebuild(server)
        ride("driver", departure)
        // The app's foreground sync brings the ride and its match into the local store.
        Screens.sync()
        val hub = Robolectric.buildActivity(HomeActivity::class.java).setup()
        Screens.await { Screens.shown(hub.get()).let { "\"Work\"" in it && "\"Grace L.\"" in it && "\"Passenger\"" in it } }
        // Closed as the user leaves it, so that its subscribers leave the app's event bus.
        hub.pause().stop().destroy()
    }

    /** A company joined without the email it verifies: the hub's card opens the company to finish joining. */
    @Test
    fun companyCardOpensTheCompanyToVerify() {
        Screens.signInAndRebuild(server)
        val company = api.getCompaniesList(bundleOf(), true).getOrThrow().single()
        val joined = api.postUserPartner(bundleOf("partner_uuid" to company.id)).getOrThrow()
        Screens.sync()
        val home = Screens.start(HomeActivity::class.java)
        Screens.await { home.findViewById<View>(R.id.profileTertiaryButton)?.isShown == true }
        home.findViewById<View>(R.id.profileTertiaryButton)!!.performClick()
        val next = Screens.nextStarted(home)
        assertEquals(CompanyActivity::class.java.name, next.component!!.className)
        assertEquals(joined.id, next.getStringExtra(UserPartnerBean.EXTRA_USER_PARTNER_ID))
        val screen = Screens.start(CompanyActivity::class.java, next)
        assertTrue(Screens.shown(screen).contains(screen.getString(R.string.join_an_organization_title)))
    }

    /** The ride row's menu: edit opens the editor, whose change the server keeps; delete hides the ride there. */
    @Test
    fun rideIsEditedThenDeletedFromTheHub() {
        Screens.signInAndRebuild(server)
        ride("driver", Calendar.getInstance().apply { set(Calendar.HOUR_OF_DAY, 23); set(Calendar.MINUTE, 50) }.time)
        Screens.sync()
        fun pick(home: HomeActivity, item: Int) {
            val rows = ArrayList<View>()
            Screens.await { rows.also { home.window.decorView.findViewsWithText(it, "Work", View.FIND_VIEWS_WITH_TEXT) }.isNotEmpty() }
            // The ride row's menu button, beside its destination.
            generateSequence(rows.first()) { it.parent as? View }.firstNotNullOf { it.findViewById<View>(R.id.action_btn) }.performClick()
            // Its menu drops down as a list in a pop-up window.
            val list = generateSequence(shadowOf(Screens.app as Application).latestPopupWindow.contentView) { (it as? ViewGroup)?.getChildAt(0) }
                .filterIsInstance<ListView>().first()
            val position = (0 until list.adapter.count).first { (list.adapter.getItem(it) as MenuItem).itemId == item }
            list.performItemClick(null, position, list.adapter.getItemId(position))
        }

        val home = Screens.start(HomeActivity::class.java)
        pick(home, R.id.styleEditRide)
        val toEdit = Screens.nextStarted(home)
        assertTrue(toEdit.getBooleanExtra(RideEditActivity.EXTRA_EDIT_MODE, false))
        val edit = Screens.start(RideEditActivity::class.java, toEdit)
        val role = Screens.view<BelsavelFormTextField>(edit, "ride_edit_fourth_field").editText
        Screens.await { role.text.toString().isNotEmpty() }
        role.performClick()
        val roles = ShadowPopupMenu.getLatestPopupMenu()
        shadowOf(roles).onMenuItemClickListener.onMenuItemClick(roles.menu.getItem(1))
        Screens.view<View>(edit, "field_dialog_action_button").performClick()
        Screens.await { edit.isFinishing }
        assertEquals(RideBean.RideRole.passenger, api.getRides().getOrThrow().single().role)

        Screens.sync()
        pick(Screens.start(HomeActivity::class.java), R.id.styleDeleteRide)
        Screens.await { api.getRides().getOrThrow().isEmpty() }
    }
}
