package fr.belsavel.belsavel.app.ui.screens.match

import android.Manifest
import android.app.Activity
import android.location.Location
import android.location.LocationManager
import android.os.PowerManager
import android.provider.Settings
import android.webkit.WebView
import java.net.URL
import android.content.Intent
import android.os.Parcelable
import android.view.View
import android.widget.NumberPicker
import androidx.core.os.bundleOf
import app.api.ApiClient
import app.api.createPoi
import app.api.getMatchDetails
import app.api.getMatches
import app.api.getRatings
import app.api.getCompaniesList
import app.api.postUserPartner
import app.api.postRide
import app.api.sendMatchAction
import app.database.MatchTableDao
import app.model2.MatchBean.MatchAction
import app.model2.MatchBean.MatchIssueType
import app.model2.MatchBean.MatchParticipant
import app.model2.MatchBean.MatchState
import app.parcel.Gift
import app.util.DateUtils
import backend.BackendServer
import core.AppEntryPoint
import fr.belsavel.belsavel.R
import fr.belsavel.belsavel.app.ui.BelsavelApplication
import fr.belsavel.belsavel.app.notifications.BelsavelFcmListenerService
import com.google.firebase.messaging.RemoteMessage
import fr.belsavel.belsavel.app.ui.screens.chat.chat.ChatActivity
import fr.belsavel.belsavel.app.ui.screens.match.carpoolquit.chatincentive.CarpoolQuitChatIncentiveActivity
import fr.belsavel.belsavel.app.ui.screens.match.carpoolquit.reason.CarpoolQuitReasonActivity
import fr.belsavel.belsavel.app.ui.screens.match.copilot.CopilotFragment
import fr.belsavel.belsavel.app.ui.screens.match.copilot.CopilotMapFragment
import fr.belsavel.belsavel.app.ui.screens.match.detail.MatchValidatedFragment
import fr.belsavel.belsavel.app.ui.screens.match.detail.MatchWaitingFragment
import fr.belsavel.belsavel.app.ui.screens.match.pickupedit.PickupEditActivity
import fr.belsavel.belsavel.app.ui.screens.match.rate.CarpoolerRateFragment
import fr.belsavel.belsavel.app.ui.screens.match.slotmachine.addresspicker.SlotMachineAddressPickerActivity
import fr.belsavel.belsavel.app.ui.screens.match.slotmachine.delivery.SlotMachineDeliveryActivity
import fr.belsavel.belsavel.app.ui.views.component.BelsavelFormTextField
import fr.belsavel.belsavel.app.ui.screens.match.slotmachine.result.SlotMachineResultActivity
import fr.belsavel.belsavel.app.ui.screens.match.slotmachine.slotmachine.SlotMachineActivity
import fr.belsavel.belsavel.app.ui.screens.match.ticketchecker.TicketCheckerActivity
import fr.belsavel.belsavel.app.ui.screens.match.detail.MatchCancelledFragment
import fr.belsavel.belsavel.app.ui.screens.match.detail.MatchIgnoredFragment
import fr.belsavel.belsavel.app.ui.screens.match.detail.MatchNeedReplyFragment
import fr.belsavel.belsavel.app.ui.screens.match.detail.MatchOpportunityFragment
import app.api.deleteUser
import app.api.getRegularRides
import app.api.getUser
import app.api.pushUserLocationForRide
import app.api.patchRide
import app.model.AddressBean
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.model.LatLng
import fr.belsavel.belsavel.app.ui.screens.account.regularride.favoritetrack.FavoriteTrackActivity
import fr.belsavel.belsavel.app.ui.screens.match.blacklist.BlacklistReasonItineraryActivity
import fr.belsavel.belsavel.app.ui.screens.match.detail.MatchNotAvailableFragment
import fr.belsavel.belsavel.app.ui.screens.match.detail.MatchNotFoundFragment
import fr.belsavel.belsavel.app.ui.screens.match.matchaddressedit.MatchAddressEditActivity
import fr.belsavel.belsavel.app.ui.screens.match.rate.CarpoolerRateTicketNotCheckedActivity
import fr.belsavel.belsavel.app.ui.screens.match.rate.MatchTicketNotCheckedActivity
import androidx.recyclerview.widget.RecyclerView
import dialogs.InfoDialog
import dialogs.TimeSlotPickerDialog
import fr.belsavel.belsavel.app.ui.screens.account.payment.bankingsecurity.waitingapproval.BankingSecurityWaitingApprovalActivity
import fr.belsavel.belsavel.app.ui.screens.others.webview.payment.securityauthweb.PaymentSecurityAuthWebActivity
import java.util.Calendar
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
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowToast
import start.PlayServicesPresent
import start.Screens
import start.Start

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

    /**
     * Posts a ride from Home to Work (4.4 km north, or at [workLatitude]) through the app's own calls, as the signed-in
     * user; along the user's regular ride with [commute].
     */
    private fun postRide(role: String, departure: Date, commute: Boolean = false, workLatitude: String = "48.8966") {
        val regular = api.getRegularRides().getOrThrow().single()
        val (home, work) = if (commute) regular.originPoiId to regular.destinationPoiId else
            api.createPoi(bundleOf("name" to "Home", "latitude" to "48.8566", "longitude" to "2.3522", "city" to "Paris")).getOrThrow().id to
                api.createPoi(bundleOf("name" to "Work", "latitude" to workLatitude, "longitude" to "2.3522", "city" to "Paris")).getOrThrow().id
        api.postRide(bundleOf("origin" to home, "destination" to work, "role" to role,
            "expected_departure_time" to DateUtils.formatIsoDateTime(departure))).getOrThrow()
    }

    /** Grace's ride, then Ada's: the server pairs them ([either] of them may drive). Ada is left signed in. */
    private fun pair(adaDrives: Boolean, inMinutes: Long = 60, commute: Boolean = false, workLatitude: String = "48.8966",
                     either: Boolean = false): String {
        val departure = Date(System.currentTimeMillis() + inMinutes * 60_000)
        fun role(drives: Boolean) = if (either) "driver_or_passenger" else if (drives) "driver" else "passenger"
        grace = Screens.signUp(server, "grace@example.com", firstName = "Grace").also { signedInAs(it) }
        postRide(role(!adaDrives), departure, commute, workLatitude)
        Screens.signInAndRebuild(server)
        return AppEntryPoint.get(Screens.app).sessionPrefs().token!!.also { postRide(role(adaDrives), departure, commute, workLatitude) }
    }

    /** The app's foreground sync brings Ada's match (the one [with] that role, where she has two) into the local database; its id. */
    private fun sync(with: MatchParticipant? = null): String {
        var synced: Result<Boolean>? = null
        MainScope().launch { synced = (Screens.app as BelsavelApplication).userSyncInteractor.syncAll() }
        Screens.await { synced != null }
        synced!!.getOrThrow()
        return MatchTableDao.getAllMatches(AppEntryPoint.get(Screens.app).databaseManager()).single { with == null || it.matchWith == with }.id!!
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

    /** Grace asked meanwhile; Ada, on her stale opportunity, asks too: the server refuses (409), the app says so and closes. */
    @Test
    fun aStaleOpportunityIsRefused() {
        val ada = pair(adaDrives = false)
        val matchId = sync()
        signedInAs(grace)
        api.sendMatchAction(api.getMatches(null).getOrThrow().single().id!!, MatchAction.ask, null).getOrThrow()
        signedInAs(ada)
        val screen = details(matchId)
        Screens.view<View>(screen, "belsavel_primary_button").performClick()
        Screens.await { screen.isFinishing }
        assertEquals(Screens.app.getString(R.string.error_message_toast), ShadowToast.getTextOfLatestToast())
        assertEquals(MatchState.waiting_passenger_approval, api.getMatchDetails(matchId).getOrThrow().matchState)
    }

    /**
     * The match screen shows each state with its own fragment: waiting after asking, then cancelled, then ignored; from a
     * cancelled or an ignored match, Ada asks again: the screen closes and the server awaits Grace.
     */
    @Test
    fun eachStateHasItsScreen() {
        pair(adaDrives = true)
        val matchId = sync()
        for ((action, shown) in listOf(MatchAction.ask to MatchWaitingFragment::class.java,
                MatchAction.cancel to MatchCancelledFragment::class.java, MatchAction.ignore_definitively to MatchIgnoredFragment::class.java)) {
            api.sendMatchAction(matchId, action, null).getOrThrow()
            sync()
            val screen = details(matchId)
            assertTrue(action.name, shown.isInstance(screen.supportFragmentManager.findFragmentById(R.id.content)))
            if (action == MatchAction.ask) continue
            Screens.view<View>(screen, "belsavel_secondary_button2").performClick()
            Screens.await { screen.isFinishing }
            assertEquals(action.name, MatchState.waiting_passenger_approval, api.getMatchDetails(matchId).getOrThrow().matchState)
        }
    }

    /** Ada moves her opportunity's pickup time: the time picker's confirm button sends the minute she picked. */
    @Test
    fun thePickupTimeIsEdited() {
        pair(adaDrives = true)
        val matchId = sync()
        val screen = details(matchId)
        Screens.view<View>(screen, "label_rows_layout").performClick()
        val fragment = screen.supportFragmentManager.findFragmentById(R.id.content)!!
        Screens.await { fragment.childFragmentManager.findFragmentByTag("dialog") is TimeSlotPickerDialog }
        val picker = fragment.childFragmentManager.findFragmentByTag("dialog")!!.requireView()
        val minute = picker.findViewById<NumberPicker>(R.id.minutePicker)!!.run { value = (value + 30) % 60; value }
        picker.findViewById<View>(R.id.confirm_button)!!.performClick()
        Screens.await { Calendar.getInstance().apply { time = api.getMatchDetails(matchId).getOrThrow().expectedPickupTime!! }.get(Calendar.MINUTE) == minute }
    }

    /**
     * Either of them may drive: Ada asks Grace on the carpool where she drives, then switches roles on it; the request
     * moves onto the same carpool with Grace driving, where it now awaits Grace, and the first goes back to an opportunity.
     */
    @Test
    fun rolesAreSwitchedOnAnAskedMatch() {
        pair(adaDrives = true, either = true)
        val matchId = sync(MatchParticipant.passenger)
        api.sendMatchAction(matchId, MatchAction.ask, null).getOrThrow()
        sync(MatchParticipant.passenger)
        val screen = details(matchId)
        Screens.view<View>(screen, "relative_layout9").performClick()
        val fragment = screen.supportFragmentManager.findFragmentById(R.id.content)!!
        Screens.await { fragment.childFragmentManager.findFragmentByTag("dialog") is InfoDialog }
        (fragment.childFragmentManager.findFragmentByTag("dialog") as InfoDialog).requireView().findViewById<View>(R.id.primary_button)!!.performClick()
        Screens.await { screen.isFinishing }
        val switched = api.getMatchDetails(api.getMatchDetails(matchId).getOrThrow().alternativeMatchId!!).getOrThrow()
        assertEquals(MatchParticipant.driver to MatchState.waiting_driver_approval, switched.matchWith to switched.matchState)
        assertEquals(MatchState.opportunity, api.getMatchDetails(matchId).getOrThrow().matchState)
    }

    /** The itinerary: who drives whom, between the two places. */
    @Test
    fun theItineraryShowsTheCarpool() {
        pair(adaDrives = true)
        val itinerary = opened(details(sync()), "linear_layout9")
        assertTrue(Screens.shown(itinerary), Screens.shown(itinerary).contains("You drive Grace"))
    }

    /** The receipt: the price that the server computed for the match, and the length of its route (4.4 km, Home to Work). */
    @Test
    fun theReceiptShowsThePrice() {
        pair(adaDrives = true)
        val receipt = opened(details(sync()), "linear_layout10")
        Screens.await { Screens.shown(receipt).contains("1,00") }
        assertTrue(Screens.shown(receipt), Screens.shown(receipt).contains("Distance: 4 km"))
    }

    /** The map of the match, zoomed on the pickup; turned, it still closes once the match is deleted. */
    @Test
    fun theMapShowsTheMatch() {
        pair(adaDrives = true)
        val matchId = sync()
        val details = details(matchId)
        Screens.await { Screens.shown(details).contains("Grace") }
        Screens.view<View>(details, "transit_detail_relative_layout2").performClick()
        val map = Robolectric.buildActivity(MatchMapActivity::class.java, Screens.nextStarted(details)).setup()
        assertTrue(map.get().supportFragmentManager.fragments.any { it is CopilotMapFragment })
        map.recreate()
        Robolectric.buildService(BelsavelFcmListenerService::class.java).create().get()
            .onMessageReceived(RemoteMessage(bundleOf("category" to "delete_match", "match_uuid" to matchId)))
        Screens.idle()
        assertTrue(map.get().isFinishing)
    }

    /** Ada rides with a driver and no transit pass is suggested: the match screen's pass tips stay hidden, each holding its card. */
    @Test
    fun theTransitPassTipsHoldTheirCards() {
        pair(adaDrives = false)
        val screen = details(sync())
        assertEquals(View.GONE, Screens.view<View>(screen, "tips_norra_lin_empty_view").visibility)
        for (tip in listOf("tips_norra_lin_expired_view", "tips_norra_lin_refused_view")) {
            val view = Screens.view<View>(screen, tip)
            assertEquals(View.GONE, view.visibility)
            assertTrue(Start.viewTree(view), Start.viewTree(view).contains(Screens.app.getString(R.string.tips_transit_pass_update)))
        }
    }

    /** Blacklisting: a confirmation naming the other user, then a reason, which the server takes; the match goes, for good. */
    @Test
    fun blacklistingGivesAReason() {
        pair(adaDrives = true)
        val confirm = opened(details(sync()), "belsavel_secondary_button2")
        assertTrue(Screens.shown(confirm).contains("Grace"))
        val reason = opened(confirm, "button_panel_primary_button")
        Screens.view<View>(reason, "option2").performClick()
        Screens.view<View>(reason, "button_panel_primary_button").performClick()
        Screens.await { MatchTableDao.getAllMatches(AppEntryPoint.get(Screens.app).databaseManager()).isEmpty() }
        // The server dropped it too: the next sync doesn't bring it back.
        Screens.sync()
        assertTrue(MatchTableDao.getAllMatches(AppEntryPoint.get(Screens.app).databaseManager()).isEmpty())
    }

    /** Blacklisting for the path, on a carpool along Ada's regular ride: the app offers to set her itinerary for that way. */
    @Test
    fun blacklistingForThePathOffersTheItinerary() {
        pair(adaDrives = true, commute = true)
        val reason = opened(opened(details(sync()), "belsavel_secondary_button2"), "button_panel_primary_button")
        Screens.view<View>(reason, "option1").performClick()
        Screens.view<View>(reason, "button_panel_primary_button").performClick()
        val itinerary = Screens.start(BlacklistReasonItineraryActivity::class.java, Screens.nextStarted(reason))
        Screens.view<View>(itinerary, "button_panel_primary_button").performClick()
        val next = Screens.nextStarted(itinerary)
        assertEquals(FavoriteTrackActivity::class.java.name, next.component!!.className)
        assertEquals("depart", next.getStringExtra("direction"))
    }

    /** A match that the app doesn't hold (gone since the hub listed it) shows the not-found screen, whose button closes it. */
    @Test
    fun anUnknownMatchIsNotFound() {
        Screens.signInAndRebuild(server)
        val screen = details("gone")
        assertTrue(screen.supportFragmentManager.findFragmentById(R.id.content) is MatchNotFoundFragment)
        assertTrue(Screens.shown(screen), Screens.shown(screen).contains("This carpool is no longer available"))
        Screens.view<View>(screen, "button_panel_secondary_button").performClick()
        assertTrue(screen.isFinishing)
    }

    /** Grace withdraws her ride: Ada's match, once synced, is no longer available, and says so with Grace's name. */
    @Test
    fun aWithdrawnRideLeavesTheMatchNotAvailable() {
        val ada = pair(adaDrives = true)
        val matchId = sync()
        signedInAs(grace)
        api.patchRide(bundleOf("state" to "not_displayed"), api.getMatches(null).getOrThrow().single().rideId).getOrThrow()
        signedInAs(ada)
        sync()
        val screen = details(matchId)
        assertTrue(screen.supportFragmentManager.findFragmentById(R.id.content) is MatchNotAvailableFragment)
        Screens.await { Screens.shown(screen).contains("Grace L. no longer needs a ride.") }
    }

    /** Ada's card, through the app's own card registration (pre-registration, the card form, registration). */
    private fun registerCard() {
        val entry = AppEntryPoint.get(Screens.app)
        val cards = app.ride.CardRepository(api, entry.databaseManager(), app.config.AppSettings(Screens.app), entry.sessionPrefs())
        var done: Result<String>? = null
        MainScope().launch { done = cards.registerCard("4970101122334422", "1230", "123", "1990-01-01", android.os.Bundle(), wallet.model.RecurrenceType.values()[0]) }
        Screens.await { done != null }
        done!!.getOrThrow()
    }

    /** Grace drives and asks Ada, who has a card; the pickup is in ten minutes. Ada's match id. */
    private fun requested(workLatitude: String = "48.8966"): String {
        val ada = pair(adaDrives = false, inMinutes = 10, workLatitude = workLatitude)
        registerCard()
        signedInAs(grace)
        api.sendMatchAction(api.getMatches(null).getOrThrow().single().id!!, MatchAction.ask, null).getOrThrow()
        signedInAs(ada)
        return sync()
    }

    /** The passenger accepts, the driver's start is due: the match screen turns into the copilot with its map. */
    @Test
    fun anAcceptedCarpoolStartsInTheCopilot() {
        val matchId = requested()
        val request = details(matchId)
        Screens.view<View>(request, "belsavel_primary_button").performClick()
        Screens.await { request.isFinishing }
        val validated = details(matchId)
        assertTrue(validated.supportFragmentManager.findFragmentById(R.id.content) is MatchValidatedFragment)
        Screens.view<View>(validated, "belsavel_primary_button").performClick()
        val copilot = Screens.start(MatchDetailsActivity::class.java, Screens.nextStarted(validated))
        assertEquals(MatchState.started, api.getMatchDetails(matchId).getOrThrow().matchState)
        val fragment = copilot.supportFragmentManager.findFragmentById(R.id.content) as CopilotFragment
        assertTrue(fragment.childFragmentManager.fragments.any { it is CopilotMapFragment })
    }

    /**
     * Grace asks Ada for a long carpool (33 EUR), which Ada pays by card: accepting it needs the bank's secure mode; its page
     * opened, the pre-authorisation is approved, and back on the match Ada goes on: the carpool is validated.
     */
    @Test
    @Config(shadows = [PlayServicesPresent::class])
    fun aLongCarpoolPaidByCardIsPreAuthorised() {
        val matchId = requested(workLatitude = "45.8966")
        val reply = details(matchId)
        Screens.view<View>(reply, "belsavel_primary_button").performClick()
        Screens.await { reply.supportFragmentManager.findFragmentByTag("dialog") is InfoDialog }
        (reply.supportFragmentManager.findFragmentByTag("dialog") as InfoDialog).requireView().findViewById<View>(R.id.primary_button)!!.performClick()
        val bank = Screens.start(PaymentSecurityAuthWebActivity::class.java, Screens.nextStarted(reply))
        val web = Screens.view<WebView>(bank, "web_view")
        // The bank's page, loaded as the web view loads it, sends the browser back to the app.
        val back = Regex("url=([^\"]+)").find(URL(shadowOf(web).lastLoadedUrl).readText())!!.groupValues[1]
        shadowOf(web).webViewClient.onPageStarted(web, back, null)
        val waiting = Screens.start(BankingSecurityWaitingApprovalActivity::class.java, Screens.nextStarted(bank))
        Screens.await { waiting.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(waiting).resultCode)
        val again = details(matchId)
        Screens.await { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true }
        ShadowAlertDialog.getLatestAlertDialog().getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick()
        Screens.await { again.isFinishing }
        assertEquals(MatchState.validated, api.getMatchDetails(matchId).getOrThrow().matchState)
    }

    /** Once the passenger stops, the match screen asks for a rating of the driver, which reaches the server. */
    @Test
    fun aStoppedCarpoolIsRated() {
        val matchId = requested()
        for (action in listOf(MatchAction.accept, MatchAction.start, MatchAction.stop)) api.sendMatchAction(matchId, action, null).getOrThrow()
        sync()
        val screen = details(matchId)
        assertTrue(screen.supportFragmentManager.findFragmentById(R.id.content) is CarpoolerRateFragment)
        Screens.view<View>(screen, "stars_view").findViewWithTag<View>(4).performClick()
        Screens.view<View>(screen, "form_actions_action_button").performClick()
        val driver = MatchTableDao.getAllMatches(AppEntryPoint.get(Screens.app).databaseManager()).single().matchWithUserId
        Screens.await { api.getRatings(bundleOf("user_uuid" to driver)).getOrThrow()!!.index == 1 }
    }

    /**
     * Ada, a member of the server's partner company, rates a stopped carpool: its slot machine spins to the result that
     * the server drew, the partner's gift, which she claims, then has it sent to her e-mail address.
     */
    @Test
    fun aRatedCarpoolPlaysTheSlotMachine() {
        val matchId = requested()
        api.postUserPartner(bundleOf("partner_uuid" to api.getCompaniesList(bundleOf(), true).getOrThrow().single().id, "email" to "ada@example.com")).getOrThrow()
        for (action in listOf(MatchAction.accept, MatchAction.start, MatchAction.stop)) api.sendMatchAction(matchId, action, null).getOrThrow()
        sync()
        val rate = details(matchId)
        Screens.view<View>(rate, "stars_view").findViewWithTag<View>(4).performClick()
        Screens.view<View>(rate, "form_actions_action_button").performClick()
        val slots = Screens.start(SlotMachineActivity::class.java, Screens.nextStarted(rate))
        Screens.view<View>(slots, "wheel_picker_primary_button").performClick()
        val result = Screens.start(SlotMachineResultActivity::class.java, Screens.nextStarted(slots))
        assertTrue(Screens.shown(result), Screens.shown(result).contains("Offered by Example Works"))
        Screens.view<View>(result, "button_panel_primary_button").performClick()
        val delivery = Screens.start(SlotMachineDeliveryActivity::class.java, Screens.nextStarted(result))
        Screens.view<View>(delivery, "button_panel_primary_button").performClick()
        Screens.await { delivery.isFinishing }
        assertEquals(Screens.app.getString(R.string.slot_delivery_printing_message), ShadowToast.getTextOfLatestToast())
    }

    /**
     * A postal gift's address is picked among the user's places: the place picked goes back to the delivery form,
     * under the user's own name.
     */
    @Test
    fun theGiftAddressIsPickedAmongThePlaces() {
        Screens.signInAndRebuild(server)
        val gift = Gift().apply { giftId = "gift-1"; mode = Gift.DeliveryMode.postal }
        val delivery = Screens.start(SlotMachineDeliveryActivity::class.java, Intent().putExtra("extra_slot_machine_result", gift as Parcelable))
        val pick = Screens.nextStarted(delivery)
        val picker = Screens.start(SlotMachineAddressPickerActivity::class.java, pick)
        val list = Screens.view<RecyclerView>(picker, "list")
        Screens.await { list.findViewHolderForAdapterPosition(0) != null }
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        assertEquals(Activity.RESULT_OK, shadowOf(picker).resultCode)
        val picked = shadowOf(picker).resultIntent.getParcelableExtra<AddressBean>(AddressBean.EXTRA_ADDRESS_KEY)!!
        assertTrue(picked.street, picked.street in listOf("1 rue de la Paix", "10 avenue de France"))
        shadowOf(delivery).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).resultIntent)
        fun field(name: String) = Screens.view<BelsavelFormTextField>(delivery, name).text.toString()
        Screens.await { field("fifth_field") == picked.street }
        // The fields in the order the form sends them: first name, last name, street, details, postal code, city.
        assertEquals(listOf("Ada", "Lovelace", picked.street, "", picked.postalCode, picked.city),
            listOf("form_screen_second_field", "zip_field", "fifth_field", "form_screen2_name_field", "field_dialog_input_field", "email_field").map(::field))
    }

    /** Ada rides with Grace, started. */
    private fun started(): String {
        val matchId = requested()
        for (action in listOf(MatchAction.accept, MatchAction.start)) api.sendMatchAction(matchId, action, null).getOrThrow()
        return sync()
    }

    /**
     * Ada quits a started carpool, the ticket check forgotten: the rating screen names Grace; skipping it reaches the
     * server and drops the match, which the next sync doesn't bring back.
     */
    @Test
    fun aForgottenTicketCheckSkipsTheRating() {
        val matchId = started()
        api.sendMatchAction(matchId, MatchAction.stop, bundleOf("issue_type" to MatchIssueType.ticket_check_forgotten.name)).getOrThrow()
        sync()
        val graceId = MatchTableDao.getAllMatches(AppEntryPoint.get(Screens.app).databaseManager()).single().matchWithUserId
        val intent = Intent().putExtra("extra_user_id", graceId).putExtra("extra_match_id", matchId)
        for (cls in listOf(MatchTicketNotCheckedActivity::class.java, CarpoolerRateTicketNotCheckedActivity::class.java)) {
            val screen = Screens.start(cls, intent)
            Screens.await { Screens.shown(screen).contains("Grace") }
            if (cls == CarpoolerRateTicketNotCheckedActivity::class.java) {
                Screens.view<View>(screen, "button_panel_secondary_button").performClick()
                Screens.await { screen.isFinishing }
            }
        }
        assertTrue(MatchTableDao.getAllMatches(AppEntryPoint.get(Screens.app).databaseManager()).isEmpty())
        Screens.sync()
        assertTrue(MatchTableDao.getAllMatches(AppEntryPoint.get(Screens.app).databaseManager()).isEmpty())
    }

    /** Moves the address edit screen's map north to [latitude] and saves. */
    private fun saveAt(screen: Activity, latitude: Double) {
        Screens.view<MapView>(screen, "mapView").getMapAsync { it.moveCamera(CameraUpdateFactory.newLatLng(LatLng(latitude, 2.3522))) }
        Screens.idle()
        Screens.view<View>(screen, "footerPrimaryButton1").performClick()
        Screens.idle()
    }

    /**
     * The pickup of a match moved on the map and saved: 1 km away is refused with a dialog and nothing sent (beyond
     * the edit area's 500 m); 200 m north, the server moves the carpool's pickup there and the screen closes.
     */
    @Test
    @Config(shadows = [PlayServicesPresent::class])
    fun theMatchPickupIsMoved() {
        pair(adaDrives = false)
        val matchId = sync()
        val screen = Screens.start(MatchAddressEditActivity::class.java, Intent().putExtra("extra_match_id", matchId)
            .putExtra(AddressBean.EXTRA_ADDRESS_TYPE_KEY, AddressBean.AddressType.PICKUP as Parcelable))
        saveAt(screen, 48.8656)
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing)
        assertFalse(screen.isFinishing)
        ShadowAlertDialog.getLatestAlertDialog().dismiss()
        saveAt(screen, 48.8584)
        Screens.await { screen.isFinishing }
        assertEquals(48.8584, api.getMatchDetails(matchId).getOrThrow().getDepartureAddress()!!.position!!.latitude, 1e-4)
    }

    /** The address edit screen turned (recreated, its view model kept) before the pickup is moved: the move still reaches the server. */
    @Test
    @Config(shadows = [PlayServicesPresent::class])
    fun theMatchPickupIsMovedAfterARotation() {
        pair(adaDrives = false)
        val matchId = sync()
        val edit = Robolectric.buildActivity(MatchAddressEditActivity::class.java, Intent(Screens.app, MatchAddressEditActivity::class.java)
            .putExtra("extra_match_id", matchId).putExtra(AddressBean.EXTRA_ADDRESS_TYPE_KEY, AddressBean.AddressType.PICKUP as Parcelable)).setup()
        Screens.idle()
        edit.recreate()
        Screens.idle()
        saveAt(edit.get(), 48.8584)
        Screens.await { edit.get().isFinishing }
        assertEquals(48.8584, api.getMatchDetails(matchId).getOrThrow().getDepartureAddress()!!.position!!.latitude, 1e-4)
    }

    /** The slot machine when the profile isn't stored any more (signed out since): the app's disconnect dialog. */
    @Test
    fun aSignedOutSlotMachineDisconnects() = disconnects(SlotMachineActivity::class.java)

    /** Its result screen likewise. */
    @Test
    fun aSignedOutSlotMachineResultDisconnects() = disconnects(SlotMachineResultActivity::class.java)

    private fun disconnects(cls: Class<out Activity>) {
        Start.host(server)
        Screens.start(cls, Intent().putExtra("extra_slot_machine_result", Gift(intArrayOf(1, 2, 3)) as Parcelable))
        Screens.await { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true }
        assertEquals(Screens.app.getString(R.string.disconnect_img_dialog), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message)
    }

    /** In the copilot, Ada calls Grace, who has deleted her account since: the server knows no phone (404), the app says the ride is cancelled. */
    @Test
    fun callingADeletedCarpoolerSaysTheRideIsCancelled() {
        val matchId = started()
        val ada = AppEntryPoint.get(Screens.app).sessionPrefs().token!!
        signedInAs(grace)
        api.deleteUser(api.getUser().getOrThrow().id!!).getOrThrow()
        signedInAs(ada)
        val copilot = details(matchId)
        Screens.view<View>(copilot, "screen_detail_icon_image").performClick()
        Screens.await { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true }
        assertEquals(Screens.app.getString(R.string.ride_canceled_message_content), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message)
    }

    /** Quitting a carpool asks why; the reason picked goes back to the copilot that asked. */
    @Test
    fun quittingACarpoolGivesAReason() {
        Start.host(server)
        val screen = Screens.start(CarpoolQuitReasonActivity::class.java,
            Intent().putExtra("extra_match_with", MatchParticipant.driver as Parcelable))
        Screens.view<View>(screen, "radio_choice_three").performClick()
        Screens.view<View>(screen, "confirm_button").performClick()
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        assertEquals(MatchIssueType.carpooler_did_not_show,
            shadowOf(screen).resultIntent.getParcelableExtra<MatchIssueType>("extra_carpool_quit_reason"))
    }

    /** Quitting a carpool for a problem with the carpooler, the app offers to tell them: yes opens the chat with them. */
    @Test
    fun theQuitChatIncentiveOpensTheChat() {
        Start.host(server)
        val screen = Screens.start(CarpoolQuitChatIncentiveActivity::class.java, Intent().putExtra("extra_user_id", "grace").putExtra("come_from", "hub"))
        assertTrue(Screens.shown(screen), Screens.shown(screen).contains("Tell your carpooler what happened?"))
        Screens.view<View>(screen, "confirm_button").performClick()
        val chat = Screens.nextStarted(screen)
        assertEquals(ChatActivity::class.java.name, chat.component!!.className)
        assertEquals("grace", chat.getStringExtra("extra_user_id"))
    }

    /** The pickup of a started carpool moved 150 m on the map and saved: the server moves the carpool's pickup there and the screen closes. */
    @Test
    @Config(shadows = [PlayServicesPresent::class])
    fun thePickupIsSaved() {
        val matchId = started()
        val screen = Screens.start(PickupEditActivity::class.java, Intent().putExtra("extra_match_id", matchId))
        saveAt(screen, 48.858)
        Screens.await { screen.isFinishing }
        assertEquals(48.858, api.getMatchDetails(matchId).getOrThrow().getDepartureAddress()!!.position!!.latitude, 1e-4)
    }

    /**
     * In the copilot, Ada asks for the ticket check beside Grace, whose copilot sent where she drives: the ticket checker
     * sends Ada's place, finds Grace's, and the server checks the ticket for both.
     */
    @Test
    fun theTicketIsCheckedBesideTheDriver() {
        val matchId = started()
        val ada = AppEntryPoint.get(Screens.app).sessionPrefs().token!!
        signedInAs(grace)
        val graceMatch = api.getMatches(null).getOrThrow().single()
        api.pushUserLocationForRide(bundleOf("ride_uuid" to graceMatch.rideId, "latitude" to "48.8568", "longitude" to "2.3524")).getOrThrow()
        signedInAs(ada)
        // The phone as the ticket check needs it: location on and granted, automatic time, no battery restriction.
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_BACKGROUND_LOCATION)
        for (setting in listOf(Settings.Global.AUTO_TIME, Settings.Global.AUTO_TIME_ZONE)) Settings.Global.putInt(app.contentResolver, setting, 1)
        Settings.Secure.putInt(app.contentResolver, Settings.Secure.LOCATION_MODE, Settings.Secure.LOCATION_MODE_HIGH_ACCURACY)
        val locations = app.getSystemService(LocationManager::class.java)
        for (provider in listOf(LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER)) shadowOf(locations).setProviderEnabled(provider, true)
        shadowOf(app.getSystemService(PowerManager::class.java)).setIgnoringBatteryOptimizations(app.packageName, true)
        // The device's media decoder, which plays the checker's sounds.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo() }
        val copilot = details(matchId)
        Screens.view<View>(copilot, "footer_primary_button").performClick()
        val checker = Screens.start(TicketCheckerActivity::class.java, Screens.nextStarted(copilot))
        shadowOf(locations).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
            latitude = 48.8566; longitude = 2.3522; accuracy = 5f; time = System.currentTimeMillis() })
        Screens.await(60_000) { checker.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(checker).resultCode)
        assertTrue(api.getMatchDetails(matchId).getOrThrow().isTicketChecked)
        signedInAs(grace)
        assertTrue(api.getMatchDetails(graceMatch.id!!).getOrThrow().isTicketChecked)
    }
}
