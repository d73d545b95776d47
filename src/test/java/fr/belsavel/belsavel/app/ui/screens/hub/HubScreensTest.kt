/*
 * Runs the hub's ride flows in Robolectric with Play services shadowed as present. Before each
 * test a BackendServer starts and a user signs in; tests click views found by their id names,
 * follow each started intent into the next activity with Screens.nextStarted and Screens.start,
 * and check the outcome on the server through ApiClient. The prepared-trip tests encode a JSON
 * trip in Base64, run the two address lookups the preparing screen starts, then submit the ride
 * editor. The invitation tests sign up two users, post a ride and a rating, sync, and hand the
 * stored ride to the invitation screen before choosing the address steps.
 */
package fr.belsavel.belsavel.app.ui.screens.hub

import android.content.Intent
import android.util.Base64
import android.view.View
import androidx.core.os.bundleOf
import app.analytics2.ConnectionManager.HttpMethod
import app.api.postRating
import app.database.RideTable
import core.AppEntryPoint
import fr.belsavel.belsavel.app.ui.screens.hub.invitecarpool.askaddress.InviteAskAddressActivity
import fr.belsavel.belsavel.app.ui.screens.hub.invitecarpool.invite.InviteCarpoolActivity
import app.api.ApiClient
import app.api.getRides
import app.api.getUser
import app.data.models.UserMeBean
import backend.BackendServer
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.PolyUtil
import fr.belsavel.belsavel.app.services.FetchAddressIntentService
import fr.belsavel.belsavel.app.ui.screens.hub.editride.EditRideActivity
import fr.belsavel.belsavel.app.ui.screens.hub.maaspromotion.MaaSPromotionActivity
import fr.belsavel.belsavel.app.ui.screens.hub.prepareeditride.PrepareEditRideActivity
import fr.belsavel.belsavel.app.ui.screens.hub.matchfilters.MatchFiltersActivity
import fr.belsavel.belsavel.app.ui.screens.hub.preparerideedit.PrepareRideEditActivity
import fr.belsavel.belsavel.app.ui.screens.hub.rideedit.RideEditActivity
import org.json.JSONArray
import org.json.JSONObject
import fr.belsavel.belsavel.app.ui.screens.account.poi.addressAutocomplete.AddressAutocompleteActivity
import fr.belsavel.belsavel.app.ui.views.component.BelsavelFormTextField
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import start.PlayServicesPresent
import org.robolectric.Shadows.shadowOf
import start.Screens

/** The hub's ride screens, signed in on the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [PlayServicesPresent::class])
class HubScreensTest {
    private lateinit var server: BackendServer
    /**
     * A getter, so each use asks ApiClient.getInstance again instead of holding one fetched before
     * signInAndRebuild ran.
     */
    private val api get() = ApiClient.getInstance(Screens.app)

    @Before
    fun signIn() {
        // Started here rather than at field initialisation, hence the lateinit field; stop() shuts
        // it after each test.
        server = BackendServer.start()
        Screens.signInAndRebuild(server)
    }

    @After
    fun stop() = server.stop()

    /** A trip planned elsewhere, as the "prepare ride" link carries it: walks to and from the carpool, a time and a transit offer. */
    private fun preparedTrip(maas: Boolean) = Base64.encodeToString(JSONObject().apply {
        // Each walk is a two-point polyline that PolyUtil.encode turns into the encoded string
        // form.
        put("departureToPickupWalkingPolyline", PolyUtil.encode(listOf(LatLng(48.8566, 2.3522), LatLng(48.8570, 2.3530))))
        put("dropoffToArrivalWalkingPolyline", PolyUtil.encode(listOf(LatLng(48.8000, 2.1200), LatLng(48.8049, 2.1204))))
        // Epoch seconds, not milliseconds: two hours from now is the current time divided by 1000
        // plus 7200.
        put("departure_time", System.currentTimeMillis() / 1000 + 7200)
        // put returns the same JSONObject, so the logo key chains; without maas both keys are left
        // out. The logo URL points at the server, so loading the image asks it.
        if (maas) put("maas_name", "Citybus").put("maas_logo_url", server.baseUrl() + "/files/logo")
    }.toString().toByteArray(), Base64.NO_WRAP)

    /** The pick-up's address, then the drop-off's, each looked up by the address service the screen starts. */
    private fun lookUpAddresses(prepare: android.app.Activity) = repeat(2) {
        // Robolectric records started services instead of running them, so each of the two rounds
        // waits for the next recorded service intent and runs FetchAddressIntentService on it by
        // hand.
        var lookup: Intent? = null
        // nextStartedService takes the intent off the queue, so the second round receives the
        // second lookup.
        Screens.await { shadowOf(prepare).nextStartedService?.also { lookup = it } != null }
        Robolectric.buildIntentService(FetchAddressIntentService::class.java, lookup).create().handleIntent()
    }

    /** The editor proposes the user's role once their profile is read; then its button sends the ride. */
    private fun submitOnceTheRoleIsShown(edit: android.app.Activity) {
        // The field's text stays empty until the profile has been read and the role filled, so the
        // click below only happens after that.
        Screens.await { Screens.view<android.view.View>(edit, "ride_edit_fourth_field").let { (it as fr.belsavel.belsavel.app.ui.views.component.BelsavelFormTextField).text.toString().isNotEmpty() } }
        Screens.view<View>(edit, "field_dialog_action_button").performClick()
    }

    @Test
    fun preparedTripBecomesARideThroughTheTransitOffer() {
        val prepare = Screens.start(PrepareRideEditActivity::class.java, Intent().putExtra("data", preparedTrip(maas = true)))
        lookUpAddresses(prepare)
        val offer = Screens.start(MaaSPromotionActivity::class.java, Screens.nextStarted(prepare))
        // The whole shown text is the failure message, so a missing offer name shows what was on
        // screen.
        assertTrue(Screens.shown(offer), Screens.shown(offer).contains("Citybus"))
        Screens.view<View>(offer, "infoValidate").performClick()

        val edit = Screens.start(RideEditActivity::class.java, Screens.nextStarted(offer))
        submitOnceTheRoleIsShown(edit)
        Screens.await { edit.isFinishing }
        // Exactly one ride is expected: the one this flow sent for the freshly signed-in user.
        assertEquals(1, api.getRides().getOrThrow().size)
    }

    @Test
    fun olderScreensMakeTheRideStraightWithoutAnOffer() {
        val prepare = Screens.start(PrepareEditRideActivity::class.java, Intent().putExtra("data", preparedTrip(maas = false)))
        lookUpAddresses(prepare)
        val next = Screens.nextStarted(prepare)
        // Without the offer the prepare screen starts RideEditActivity directly; the test then
        // feeds that same intent to the older EditRideActivity.
        assertEquals(RideEditActivity::class.java.name, next.component!!.className)
        // The older editor takes the same intent.
        val edit = Screens.start(EditRideActivity::class.java, next)
        submitOnceTheRoleIsShown(edit)
        Screens.await { edit.isFinishing }
        assertEquals(1, api.getRides().getOrThrow().size)
    }

    @Test
    fun matchFiltersAreSavedToTheProfile() {
        val filters = Screens.start(MatchFiltersActivity::class.java)
        Screens.view<View>(filters, "account_toggle_button_three").performClick()
        Screens.view<View>(filters, "primary_button").performClick()
        Screens.await { filters.isFinishing }
        // The third toggle must come back from the server as DetourLevel.very_low once
        // primary_button saves and the screen finishes.
        assertEquals(UserMeBean.DetourLevel.very_low, api.getUser().getOrThrow().detourLevel)
    }

    /** Alan's ride tomorrow, with Grace, whom he rated, chosen on its invitation screen: returns Grace's id and the screen. */
    private fun inviteGrace(): Pair<String, android.app.Activity> {
        // Grace signs up first only to obtain her id; Alan signs in after her, so every later
        // call, the rating included, is made as Alan.
        val graceId = Screens.signInAndRebuild(server, "grace@example.com", "Grace").id!!
        Screens.signInAndRebuild(server, "alan@example.com", "Alan")
        Screens.rideToWork("driver")
        api.postRating(graceId, bundleOf("rating" to "5", "comment" to "Always on time")).getOrThrow()
        // The sync stores the ride locally; single() below throws unless exactly one ride is
        // stored for the date.
        Screens.sync()
        // The ride as the hub hands it on: from the app's store, with its places.
        val ride = RideTable.getRidesByDate(AppEntryPoint.get(Screens.app).databaseManager()).single()

        val invite = Screens.start(InviteCarpoolActivity::class.java, Intent().putExtra("extra_ride", ride).putExtra("from", "hub"))
        Screens.await { Screens.shown(invite).contains("Grace") }
        // findViewsWithText matches the visible text, and the matching label itself may not be
        // clickable.
        val grace = ArrayList<View>().also { invite.window.decorView.findViewsWithText(it, "Grace", View.FIND_VIEWS_WITH_TEXT) }
        // Climbs from the label through its parents to the first view with a click listener, the
        // one that selects the person.
        generateSequence(grace.first()) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()
        Screens.view<View>(invite, "primaryButton").performClick()
        return graceId to invite
    }

    /** The next address step, with the given option chosen. */
    private fun addressStep(from: android.app.Activity, option: String) =
        Screens.start(InviteAskAddressActivity::class.java, Screens.nextStarted(from)).also {
            // option is a radio button's id name: radio_button keeps the ride's address,
            // second_radio_button leads to a search for a typed one.
            Screens.view<android.widget.RadioButton>(it, option).isChecked = true
            Screens.view<View>(it, "radio_form2_primary_button").performClick()
        }

    @Test
    fun invitationGoesToTheChosenFavoriteWithTheRidesAddresses() {
        val (graceId, invite) = inviteGrace()
        // The pick-up, then the drop-off: each step keeps the ride's own address.
        val step = addressStep(addressStep(invite, "radio_button"), "radio_button")
        // The second step finishing is the sign that the invitation went out.
        Screens.await { step.isFinishing }
        // The raw body of the invites list; contains only checks that Grace's id appears somewhere
        // in it.
        val sent = api.request("/match_invites/", HttpMethod.GET).getOrThrow().responseBody
        assertTrue(sent, sent.contains(graceId))
    }

    @Test
    fun favoriteIsInvitedWithATypedDropOff() {
        val (graceId, invite) = inviteGrace()
        val dropOff = addressStep(addressStep(invite, "radio_button"), "second_radio_button")
        val search = Screens.start(AddressAutocompleteActivity::class.java, Screens.nextStarted(dropOff))
        // Typing into the search field starts the autocomplete, whose results fill
        // relative_form_list.
        Screens.view<BelsavelFormTextField>(search, "form_screen_first_field").text = "Défense"
        val list = Screens.view<View>(search, "relative_form_list")
        val found = ArrayList<View>()
        // Polls until at least one result row shows the typed text.
        Screens.await { found.also { list.findViewsWithText(it, "Défense", View.FIND_VIEWS_WITH_TEXT) }.isNotEmpty() }
        generateSequence(found.first()) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()
        // The primary button is only clicked once it is shown, after an address has been chosen.
        Screens.await { Screens.view<View>(search, "radio_form2_primary_button").isShown }
        Screens.view<View>(search, "radio_form2_primary_button").performClick()
        Screens.await { search.isFinishing }
        // Reads the first invite in the JSON array, the one just sent.
        val sent = JSONArray(api.request("/match_invites/", HttpMethod.GET).getOrThrow().responseBody).getJSONObject(0)
        assertEquals(graceId, sent.getString("user_uuid"))
        // The drop-off's postal code comes from the autocomplete result that was picked, not from
        // the ride's own address.
        assertEquals("92800", sent.getJSONObject("dropoff").getString("postal_code"))
    }
}
