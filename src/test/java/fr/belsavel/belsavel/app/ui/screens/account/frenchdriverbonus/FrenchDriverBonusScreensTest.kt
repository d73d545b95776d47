/*
 * Tests the French driver bonus screen, its FAQ page and the sworn statement form against a
 * BackendServer started for each test. Some tests first build server state through ApiClient
 * calls. They switch the session token between two accounts so that each call is made as the right
 * user, then open a screen and wait for the text, banner or toast it should show. Each started
 * activity is read from the intent the previous screen fired. Results are fed back through
 * Robolectric's shadow, so a flow can continue without the real activity.
 */
package fr.belsavel.belsavel.app.ui.screens.account.frenchdriverbonus

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.os.bundleOf
import app.api.ApiClient
import app.api.createDocument
import app.api.getMatches
import app.api.sendMatchAction
import app.api.updateDocument
import app.config.AppSettings
import app.model2.MatchBean.MatchAction
import app.ride.CardRepository
import core.AppEntryPoint
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import wallet.model.RecurrenceType
import android.webkit.WebView
import backend.BackendServer
import fr.belsavel.belsavel.R
import fr.belsavel.belsavel.app.ui.screens.account.frenchdriverbonus.faq.FrenchDriverBonusFAQActivity
import fr.belsavel.belsavel.app.ui.screens.account.frenchdriverbonus.swornstatementform.SwornStatementFormActivity
import fr.belsavel.belsavel.app.ui.screens.others.webview.signature.UniversignActivity
import fr.belsavel.belsavel.app.ui.views.component.BelsavelFormTextField
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import start.Screens

/** The French driver bonus: the carpool count from the server, its FAQ page, and the sworn statement signed for the user's address. */
@RunWith(RobolectricTestRunner::class)
class FrenchDriverBonusScreensTest {

    private val server = BackendServer.start()

    @After fun stop() = server.stop()

    @Test
    fun theBonusScreenOpensItsFaqInTheAppsLanguage() {
        Screens.signInAndRebuild(server)
        val bonus = Screens.start(FrenchDriverBonusActivity::class.java, Intent().putExtra("come_from", "account"))
        Screens.view<View>(bonus, "action_card_action_button").performClick()
        // The FAQ activity is started from the exact intent the button fired, so the intent's
        // extras reach it.
        val faq = Screens.start(FrenchDriverBonusFAQActivity::class.java, Screens.nextStarted(bonus))
        // The expected URL takes its lang value from the app's own language string, so the test
        // holds in any locale.
        assertEquals("https://faq-driver-bonus.example/?lang=" + faq.getString(R.string.language),
            shadowOf(Screens.view<WebView>(faq, "web_view")).lastLoadedUrl)
    }

    /** The counters show the carpools that the server counts for the user: none yet, of 1 and of 10. */
    @Test
    fun theBonusScreenShowsTheServersCarpoolCount() {
        Screens.signInAndRebuild(server)
        val bonus = Screens.start(FrenchDriverBonusActivity::class.java, Intent().putExtra("come_from", "account"))
        // With no carpools yet, both counters start at zero.
        Screens.await { Screens.shown(bonus).contains("\"0/1\"") && Screens.shown(bonus).contains("\"0/10\"") }
    }

    /**
     * Ada drove Grace and both stopped their carpool (Grace's card registered through the app's own card registration), and
     * Ada's sworn statement waits for its validation: the first bonus is waiting, and the screen's banner says so.
     */
    @Test
    fun aWaitingBonusShowsItsBanner() {
        val prefs = AppEntryPoint.get(Screens.app).sessionPrefs()
        val api = ApiClient.getInstance(Screens.app)
        // The second account signs up and its token becomes the session's, so the card and the
        // passenger ride belong to it.
        val grace = Screens.signUp(server, "grace@example.com", firstName = "Grace").also { prefs.setToken(it) }
        val entry = AppEntryPoint.get(Screens.app)
        // registerCard runs in a coroutine on MainScope. The test waits until it sets card, then
        // getOrThrow fails the test if registration failed.
        var card: Result<String>? = null
        MainScope().launch { card = CardRepository(api, entry.databaseManager(), AppSettings(Screens.app), prefs)
            .registerCard("4970101122334422", "1230", "123", "1990-01-01", Bundle(), RecurrenceType.values()[0]) }
        Screens.await { card != null }
        card!!.getOrThrow()
        Screens.rideToWork("passenger")
        Screens.signInAndRebuild(server)
        // Keeps the first account's token, to switch back to after the second account's match
        // actions.
        val ada = prefs.token
        Screens.rideToWork("driver")
        // single fails unless exactly one match joins the two rides.
        val drove = api.getMatches(null).getOrThrow().single().id!!
        api.sendMatchAction(drove, MatchAction.ask, null).getOrThrow()
        prefs.setToken(grace)
        val match = api.getMatches(null).getOrThrow().single().id!!
        // The passenger accepts, starts and stops, in that order; any failing call fails the test.
        for (action in listOf(MatchAction.accept, MatchAction.start, MatchAction.stop)) api.sendMatchAction(match, action, null).getOrThrow()
        prefs.setToken(ada)
        // The driver stops too, so both sides have ended the carpool.
        api.sendMatchAction(drove, MatchAction.stop, null).getOrThrow()
        val statement = api.createDocument(bundleOf("kind" to "cee_sworn_statement")).getOrThrow()
        // The statement is created first, then moved to validation_asked through its
        // transactionId.
        api.updateDocument(bundleOf("state" to "validation_asked"), statement.transactionId).getOrThrow()
        // The app's sync stores the profile that the screen reads first, beside its own fetch from the server.
        Screens.sync()
        val bonus = Screens.start(FrenchDriverBonusActivity::class.java, Intent().putExtra("come_from", "account"))
        // Waits for the banner's layout to be shown before its text is read.
        Screens.await { Screens.view<View>(bonus, "section_bonus_info_layout").isShown }
        assertEquals(bonus.getString(R.string.waiting_for_other_drivers), Screens.view<TextView>(bonus, "info_description_view").text.toString())
    }

    @Test
    fun aServerInMaintenanceIsReportedOnTheBonusScreen() {
        Screens.signInAndRebuild(server)
        // Maintenance is switched on after sign-in, so only the bonus screen's own requests meet
        // it.
        server.maintenance = true
        val bonus = Screens.start(FrenchDriverBonusActivity::class.java, Intent().putExtra("come_from", "account"))
        Screens.await { ShadowToast.getTextOfLatestToast() == bonus.getString(R.string.error_there_is_a_maintenance) }
    }

    /** The form shows the user's name; the address goes to the server's signing document, whose page opens; a signature closes the form. */
    @Test
    fun theSwornStatementIsSignedForTheGivenAddress() {
        Screens.signInAndRebuild(server)
        val form = Screens.start(SwornStatementFormActivity::class.java)
        // Waits for the last name to appear, so the form has loaded the profile before its fields
        // are filled.
        Screens.await { Screens.shown(form).contains("\"Lovelace\"") }
        Screens.view<BelsavelFormTextField>(form, "form_screen_first_field").text = "1 rue de la Paix"
        Screens.view<BelsavelFormTextField>(form, "form_screen_second_field").text = "Paris"
        Screens.view<BelsavelFormTextField>(form, "fifth_field").text = "75002"
        Screens.view<View>(form, "confetti_card_primary_button").performClick()
        val signing = Screens.nextStarted(form)
        assertEquals(UniversignActivity::class.java.name, signing.component!!.className)
        // The signing page's URL must point under the server's /files/ path.
        assertTrue(signing.getStringExtra("url")!!.startsWith(server.baseUrl() + "/files/"))
        // Returns a successful signing result to the form, as the signing activity would.
        shadowOf(form).receiveResult(signing, Activity.RESULT_OK, Intent().putExtra("outcome", "success"))
        Screens.await { form.isFinishing }
    }

    @Test
    fun aSwornStatementWithoutAnAddressIsRefused() {
        Screens.signInAndRebuild(server)
        val form = Screens.start(SwornStatementFormActivity::class.java)
        Screens.view<View>(form, "confetti_card_primary_button").performClick()
        // Waits for any toast, then checks that it is the URL error string and that no activity
        // was started.
        Screens.await { ShadowToast.getTextOfLatestToast() != null }
        assertEquals(form.getString(R.string.url_error), ShadowToast.getTextOfLatestToast())
        assertEquals(null, shadowOf(form).nextStartedActivity)
    }
}
