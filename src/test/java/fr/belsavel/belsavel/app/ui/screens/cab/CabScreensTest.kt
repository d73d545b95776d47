package fr.belsavel.belsavel.app.ui.screens.cab

import android.content.Intent
import android.view.View
import app.model.AddressBean
import app.model.CabBean
import app.model.SupportContact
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
 * The cab screens. The backend stand-in has no cab partner: every cab request finds none, so the
 * confirmation and success screens start from the intents their callers send.
 */
@RunWith(RobolectricTestRunner::class)
class CabScreensTest {
    private lateinit var server: BackendServer

    @Before
    fun signIn() {
        server = BackendServer.start()
        Screens.signInAndRebuild(server)
    }

    @After
    fun stop() = server.stop()

    @Test
    fun requestWithNoCabLeadsToNotFound() {
        val request = Screens.start(CabRequestActivity::class.java, Intent().putExtra("extra_match_id", "m1"))
        Screens.view<View>(request, "scroll_message_primary_button").performClick()
        val notFound = Screens.start(CabNotFoundActivity::class.java, Screens.nextStarted(request))
        Screens.view<View>(notFound, "dialog5_positive_button").performClick()
        assertTrue(notFound.isFinishing)
    }

    @Test
    fun confirmationShowsTheCabAndTheRefusal() {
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

    @Test
    fun successOpensTheCabPartnersPage() {
        val contact = SupportContact().apply {
            label = "INS-42"; email = "Your cab is on its way"; address = "Follow my cab"
            type = SupportContact.ContactType.url; url = server.baseUrl() + "/cab/INS-42"
        }
        val success = Screens.start(CabSuccessActivity::class.java, Intent().putExtra("extra_cab_confirm", contact))
        assertTrue(Screens.shown(success), Screens.shown(success).contains("INS-42"))
        Screens.view<View>(success, "title_text").performClick()
        val page = Screens.nextStarted(success)
        assertEquals(WebViewActivity::class.java.name, page.component!!.className)
        assertEquals(contact.url, page.getStringExtra("url"))
    }
}
