package fr.belsavel.belsavel.app.ui.screens.match

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.core.os.bundleOf
import app.api.ApiClient
import app.api.createPoi
import app.api.getMatchDetails
import app.api.getMatches
import app.api.postRide
import app.api.sendMatchAction
import app.database.MatchTableDao
import app.model2.MatchBean.MatchAction
import app.model2.MatchBean.MatchState
import app.util.DateUtils2
import backend.BackendServer
import core.AppEntryPoint
import fr.belsavel.belsavel.R
import fr.belsavel.belsavel.app.ui.BelsavelApplication
import fr.belsavel.belsavel.app.ui.screens.match.copilot.CopilotMapFragment
import fr.belsavel.belsavel.app.ui.screens.match.detail.MatchNeedReplyFragment
import fr.belsavel.belsavel.app.ui.screens.match.detail.MatchOpportunityFragment
import dialogs.InfoDialog
import java.util.Date
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import start.Screens

/**
 * The match screens, on a match that the backend stand-in made between the compatible rides of two
 * users, Ada (signed in) and Grace, and that the app's own foreground sync stored.
 */
@RunWith(RobolectricTestRunner::class)
class MatchScreensTest {

    private lateinit var server: BackendServer
    private lateinit var grace: String

    @Before
    fun setUp() {
        server = BackendServer.start()
    }

    @After
    fun tearDown() = server.stop()

    private val api get() = ApiClient.getInstance(Screens.app)

    private fun signedInAs(token: String) = AppEntryPoint.get(Screens.app).sessionPrefs().setToken(token)

    /** Posts a ride from Home to Work through the app's own calls, as the signed-in user. */
    private fun postRide(role: String, departure: Date) {
        val home = api.createPoi(bundleOf("name" to "Home", "latitude" to "48.8566", "longitude" to "2.3522", "city" to "Paris")).getOrThrow()
        val work = api.createPoi(bundleOf("name" to "Work", "latitude" to "48.8966", "longitude" to "2.3522", "city" to "Paris")).getOrThrow()
        api.postRide(bundleOf("origin" to home.id, "destination" to work.id, "role" to role,
            "expected_departure_time" to DateUtils2.formatIsoDateTime(departure))).getOrThrow()
    }

    /** Grace's ride, then Ada's: the server pairs them. Ada is left signed in. */
    private fun pair(adaDrives: Boolean): String {
        val departure = Date(System.currentTimeMillis() + 3_600_000)
        grace = Screens.signUp(server, "grace@example.com", firstName = "Grace").also { signedInAs(it) }
        postRide(if (adaDrives) "passenger" else "driver", departure)
        return Screens.signIn(server).also { postRide(if (adaDrives) "driver" else "passenger", departure) }
    }

    /** The app's foreground sync brings Ada's match into the local database; its id. */
    private fun sync(): String {
        var synced: Result<Boolean>? = null
        MainScope().launch { synced = (Screens.app as BelsavelApplication).userSyncInteractor.syncAll() }
        Screens.await { synced != null }
        synced!!.getOrThrow()
        return MatchTableDao.getAllMatches(AppEntryPoint.get(Screens.app).databaseManager()).single().id!!
    }

    /** The match screen as the hub opens it. */
    private fun details(matchId: String) = Screens.start(MatchDetailsActivity::class.java,
        Intent().putExtra("extra_match_id", matchId).putExtra("come_from", "hub"))

    private fun opened(from: Activity, view: String): Activity {
        Screens.view<View>(from, view).performClick()
        val next = Screens.nextStarted(from)
        @Suppress("UNCHECKED_CAST")
        return Screens.start(Class.forName(next.component!!.className) as Class<Activity>, next)
    }

    /** A new match is an opportunity; the driver asks, the screen closes and the server awaits the passenger. */
    @Test
    fun theDriverAsksTheOpportunity() {
        pair(adaDrives = true)
        val matchId = sync()
        val screen = details(matchId)
        assertTrue(screen.supportFragmentManager.findFragmentById(R.id.content) is MatchOpportunityFragment)
        Screens.view<View>(screen, "belsavel_primary_button").performClick()
        Screens.await { screen.isFinishing }
        assertEquals(MatchState.waiting_passenger_approval, api.getMatchDetails(matchId).getOrThrow().matchState)
    }

    /** Grace drives and asks; Ada, with no way to pay, can't accept: the server refuses, the app offers the ways to pay. */
    @Test
    fun aPassengerWithNoPaymentMethodCannotAccept() {
        val ada = pair(adaDrives = false)
        signedInAs(grace)
        api.sendMatchAction(api.getMatches(null).getOrThrow().single().id!!, MatchAction.ask, null).getOrThrow()
        signedInAs(ada)
        val matchId = sync()
        val screen = details(matchId)
        val reply = screen.supportFragmentManager.findFragmentById(R.id.content) as MatchNeedReplyFragment
        Screens.view<View>(screen, "belsavel_primary_button").performClick()
        // The payment dialog (PriceDialog's InfoDialog) offers to add a card or refill the wallet.
        Screens.await { reply.childFragmentManager.findFragmentByTag("dialog") is InfoDialog }
        assertFalse(screen.isFinishing)
        assertEquals(MatchState.waiting_passenger_approval, api.getMatchDetails(matchId).getOrThrow().matchState)
    }

    /** The itinerary: who drives whom, between the two places. */
    @Test
    fun theItineraryShowsTheCarpool() {
        pair(adaDrives = true)
        val itinerary = opened(details(sync()), "linear_layout9")
        assertTrue(Screens.shown(itinerary), Screens.shown(itinerary).contains("You drive Grace"))
    }

    /** The receipt: the price that the server computed for the match. */
    @Test
    fun theReceiptShowsThePrice() {
        pair(adaDrives = true)
        val receipt = opened(details(sync()), "linear_layout10")
        Screens.await { Screens.shown(receipt).contains("1,00") }
    }

    /** The map of the match, zoomed on the pickup. */
    @Test
    fun theMapShowsTheMatch() {
        pair(adaDrives = true)
        val map = opened(details(sync()), "transit_detail_relative_layout2") as MatchMapActivity
        assertTrue(map.supportFragmentManager.fragments.any { it is CopilotMapFragment })
    }

    /** Blacklisting starts with a confirmation naming the other user. */
    @Test
    fun blacklistingAsksToConfirm() {
        pair(adaDrives = true)
        val confirm = opened(details(sync()), "belsavel_secondary_button2")
        assertTrue(Screens.shown(confirm).contains("Grace"))
    }
}
