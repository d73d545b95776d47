package fr.belsavel.belsavel.app.ui.screens.cab

import android.app.Activity
import android.content.Intent
import androidx.core.os.bundleOf
import app.api.ApiClient
import app.api.createPoi
import app.api.postRide
import app.database.MatchTableDao
import app.util.DateUtils
import core.AppEntryPoint
import java.util.Calendar
import android.view.View
import app.model.AddressBean
import app.model.CabBean
import backend.BackendServer
import fr.belsavel.belsavel.app.ui.screens.cab.confirmation.CabConfirmationActivity
import fr.belsavel.belsavel.app.ui.screens.cab.notfound.CabNotFoundActivity
import fr.belsavel.belsavel.app.ui.screens.cab.request.CabRequestActivity
import fr.belsavel.belsavel.app.ui.screens.cab.success.CabSuccessActivity
import fr.belsavel.belsavel.app.ui.screens.others.webview.WebViewActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import start.Screens

/**
 * The cab screens, on a carpool of Ada's with Grace, who drives, that the backend stand-in matched from their rides.
 * Its one cab partner serves the area of its territory, around Nantes.
 */
@RunWith(RobolectricTestRunner::class)
class CabScreensTest {
    private lateinit var server: BackendServer

    @Before
    fun start() {
        server = BackendServer.start()
    }

    @After
    fun stop() = server.stop()

    /** Grace's ride, then Ada's, tomorrow at 8 from a place at [latitude], [longitude] to 4.4 km north; Ada's match, once synced. */
    private fun carpoolFrom(latitude: Double, longitude: Double): String {
        val api = ApiClient.getInstance(Screens.app)
        val departure = DateUtils.formatIsoDateTime(Calendar.getInstance().apply {
            add(Calendar.DAY_OF_MONTH, 1); set(Calendar.HOUR_OF_DAY, 8); set(Calendar.MINUTE, 0) }.time)
        fun ride(role: String) = api.postRide(bundleOf("role" to role, "expected_departure_time" to departure,
            "origin" to api.createPoi(bundleOf("name" to "Home", "latitude" to "$latitude", "longitude" to "$longitude")).getOrThrow().id,
            "destination" to api.createPoi(bundleOf("name" to "Work", "latitude" to "${latitude + 0.04}", "longitude" to "$longitude")).getOrThrow().id)).getOrThrow()
        Screens.signInAndRebuild(server, "grace@example.com", "Grace")
        ride("driver")
        Screens.signInAndRebuild(server)
        ride("passenger")
        Screens.sync()
        return MatchTableDao.getAllMatches(AppEntryPoint.get(Screens.app).databaseManager()).single().id!!
    }

    /** The cab request screen as the app's link opens it for a carpool; its request sent. */
    private fun requested(matchId: String): Activity {
        val request = Screens.start(CabRequestActivity::class.java, Intent().putExtra("extra_match_id", matchId))
        Screens.view<View>(request, "scroll_message_primary_button").performClick()
        return request
    }

    /**
     * In Nantes, inside the cab partner's area: the request finds its cab at the partner's price (4 EUR and 1.50 EUR a
     * kilometre), its confirmation books it, and the success screen opens the partner's page to follow it.
     */
    @Test
    fun aCabIsFoundAndBookedInsideThePartnersArea() {
        val request = requested(carpoolFrom(47.2184, -1.5536))
        val confirm = Screens.start(CabConfirmationActivity::class.java, Screens.nextStarted(request))
        assertTrue(Screens.shown(confirm), Screens.shown(confirm).contains("Example Cabs"))
        assertTrue(Screens.shown(confirm), Screens.shown(confirm).contains("10,67"))
        Screens.view<View>(confirm, "actionButton").performClick()
        val success = Screens.start(CabSuccessActivity::class.java, Screens.nextStarted(confirm))
        assertTrue(Screens.shown(success), Screens.shown(success).contains("Your Example Cabs cab is on its way"))
        Screens.view<View>(success, "title_text").performClick()
        val page = Screens.nextStarted(success)
        assertEquals(WebViewActivity::class.java.name, page.component!!.className)
        assertTrue(page.getStringExtra("url")!!, page.getStringExtra("url")!!.startsWith(server.baseUrl() + "/cab/"))
    }

    /** In Paris, outside the cab partner's area, the request finds none: the not-found screen, whose button closes it. */
    @Test
    fun requestWithNoCabLeadsToNotFound() {
        val request = requested(carpoolFrom(48.8566, 2.3522))
        val notFound = Screens.start(CabNotFoundActivity::class.java, Screens.nextStarted(request))
        Screens.view<View>(notFound, "dialog5_positive_button").performClick()
        assertTrue(notFound.isFinishing)
    }

    @Test
    fun confirmationShowsTheCabAndTheRefusal() {
        Screens.signInAndRebuild(server)
        val cab = CabBean().apply {
            driverName = "Taxi Bleu"; distance = 12.5; currency = "EUR"; vehicleType = "Berline"
            pickup = AddressBean().apply { street = "1 rue de la Paix"; postalCode = "75002"; city = "Paris" }
            destination = AddressBean().apply { street = "2 avenue de Paris"; postalCode = "78000"; city = "Versailles" }
        }
        val confirm = Screens.start(CabConfirmationActivity::class.java,
            Intent().putExtra(CabBean.EXTRA_CAB_BEAN_KEY, cab).putExtra("extra_match_id", "m1"))
        assertTrue(Screens.shown(confirm), Screens.shown(confirm).contains("Taxi Bleu"))
        Screens.view<View>(confirm, "actionButton").performClick()
        // No cab was booked for that match: the server refuses and the screen says so.
        Screens.await { ShadowToast.getTextOfLatestToast() != null || ShadowDialog.getLatestDialog()?.isShowing == true }
    }
}
