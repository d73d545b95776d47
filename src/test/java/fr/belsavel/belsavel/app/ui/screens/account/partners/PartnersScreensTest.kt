/*
 * Robolectric tests for the partner screens, each run against a fresh backend server that is
 * started and signed in before the test and stopped after it. Helpers set up server state directly
 * through ApiClient: joining the single company, verifying its e-mail, or adding a place inside
 * the territory. Each helper calls Screens.sync so the app's local profile catches up before a
 * screen starts. Tests then start screens with intents built as the app builds them, and use
 * Screens.await because lists and texts arrive asynchronously. They check the next started intent,
 * the text shown, a toast, or what the server recorded through raw requests. opened() chains
 * screens that were started for a result and hands each result back to its opener, so nested calls
 * finish from the innermost screen outward.
 */
package fr.belsavel.belsavel.app.ui.screens.account.partners

import android.app.Activity
import android.content.Intent
import android.widget.TextView
import android.os.Parcelable
import android.view.View
import android.view.ViewGroup
import androidx.core.view.children
import app.analytics2.ConnectionManager.HttpMethod
import org.json.JSONArray
import androidx.core.os.bundleOf
import app.api.ApiClient
import app.api.createPoi
import app.api.getCompaniesList
import app.api.getPartnerEmailVerificationCode
import app.api.getUser
import app.api.updateVerification
import app.data.models.UserMeBean
import dialogs.MobilityPackageDialog
import app.api.postUserPartner
import app.data.models.UserPartnerBean
import backend.BackendServer
import fr.belsavel.belsavel.R
import fr.belsavel.belsavel.app.ui.screens.account.partners.company.addcompany.AddCompanyActivity
import fr.belsavel.belsavel.app.ui.screens.account.partners.company.company.CompanyActivity
import fr.belsavel.belsavel.app.ui.screens.account.partners.company.contactcompany.ContactCompanyActivity
import fr.belsavel.belsavel.app.ui.screens.account.partners.company.contactcompanymanager.ContactCompanyManagerActivity
import fr.belsavel.belsavel.app.ui.screens.account.partners.company.createcompany.CreateCompanyActivity
import fr.belsavel.belsavel.app.ui.screens.account.partners.company.mobilitypackage.ActivateMobilityPackageActivity
import fr.belsavel.belsavel.app.ui.screens.account.partners.company.mobilitypackage.MobilityPackageActivity
import fr.belsavel.belsavel.app.ui.screens.account.partners.company.mobilitypackage.MobilityPackageViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.job
import org.robolectric.Robolectric
import fr.belsavel.belsavel.app.ui.screens.account.partners.company.selectcompany.SelectCompanyActivity
import fr.belsavel.belsavel.app.ui.screens.account.partners.company.selectholding.SelectHoldingActivity
import fr.belsavel.belsavel.app.ui.screens.account.partners.company.selectspot.SelectSpotActivity
import fr.belsavel.belsavel.app.ui.screens.account.partners.territory.map.TerritoryMapActivity
import fr.belsavel.belsavel.app.ui.screens.account.partners.territory.partnerslist.PartnersListActivity
import fr.belsavel.belsavel.app.ui.screens.account.partners.territory.territory.TerritoryActivity
import fr.belsavel.belsavel.app.ui.screens.account.partners.territory.transitlines.TransitLinesActivity
import fr.belsavel.belsavel.app.ui.screens.account.partners.userslist.UsersListActivity
import core.AppEntryPoint
import app.model3.HoldingInfo
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import fr.belsavel.belsavel.app.ui.views.component.BelsavelFormFieldView
import start.Start
import start.PlayServicesPresent
import org.robolectric.shadows.ShadowToast
import start.Screens
import fr.belsavel.belsavel.app.ui.views.component.BelsavelFormTextField

/** Partner companies and territories: choosing and joining one, the user's company with its colleagues and mobility package, a territory's transit lines. */
@RunWith(RobolectricTestRunner::class)
class PartnersScreensTest {

    private lateinit var server: BackendServer
    /**
     * A getter rather than a stored value, so each use asks ApiClient.getInstance again.
     */
    private val api get() = ApiClient.getInstance(Screens.app)

    /**
     * The server must start before signIn, which signs in against it.
     */
    @Before fun signIn() { server = BackendServer.start(); Screens.signIn(server) }

    @After fun stop() = server.stop()

    /** The user joins the server's partner company, as the join screen does. */
    private fun join(): UserPartnerBean {
        // An empty filter bundle with true returns the server's companies; single() asserts that
        // there is exactly one.
        val company = api.getCompaniesList(bundleOf(), true).getOrThrow().single()
        // Screens.sync runs after the join, so later screens and reads see the new membership.
        return api.postUserPartner(bundleOf("partner_uuid" to company.id, "email" to "ada@example.com")).getOrThrow()
            .also { Screens.sync() }
    }

    /** The user joins the company and confirms the company e-mail with the code that the server mailed, as the verification screen sends it. */
    private fun joinAndVerify() {
        val joined = join()
        // Asks the server to mail a code for this membership; the test never shows the
        // verification screen.
        api.getPartnerEmailVerificationCode(bundleOf("user_partner_uuid" to joined.id)).getOrThrow()
        // The server keeps mails by address; the code is the text between "c=" and the next "&",
        // so a body holding "...c=123&u=..." gives "123". The `!!` fails the test if no mail was
        // sent.
        val code = server.mails["ada@example.com"]!!.substringAfter("c=").substringBefore("&")
        // Sends the code as a partner e-mail verification for the current user's id, which makes
        // the membership verified.
        api.updateVerification(bundleOf("verification_code" to code), api.getUser().getOrThrow().id, UserMeBean.ContactType.partner_email).getOrThrow()
        // Syncs so the company screen opened next sees the verified state.
        Screens.sync()
    }

    /** The company screen as the account screen opens it: the user's company and its verification state, or nothing for a user with none. */
    private fun companyFromAccount(): CompanyActivity {
        // Starts from an empty intent, which is what the company screen gets for a user with no
        // primary contact.
        val intent = Intent()
        // The cast to Parcelable picks the Parcelable putExtra overload for the verification
        // state; "from" marks the account screen as the opener.
        api.getUser().getOrThrow().findPrimaryContact()?.let { intent.putExtra(UserPartnerBean.EXTRA_USER_PARTNER_ID, it.id)
            .putExtra(UserPartnerBean.EXTRA_USER_PARTNER_VERIFICATION_STATE, it.verificationState as Parcelable).putExtra("from", "account") }
        return Screens.start(CompanyActivity::class.java, intent)
    }

    /** Starts the screen that [from] opened for a result; [back] then hands that screen's result back to [from]. */
    private fun <T : Activity> opened(from: Activity, cls: Class<T>, back: (T) -> Unit = {}): T {
        // The intent that [from] started, checked against the expected class before it is used.
        val intent = Screens.nextStarted(from)
        assertEquals(cls.name, intent.component!!.className)
        // The child starts with that very intent, so it has the extras its opener gave it.
        return Screens.start(cls, intent).also { screen ->
            back(screen)
            // Waits until the child finishes, which is when its result is set.
            Screens.await { screen.isFinishing }
            // Delivers the child's result code and data to [from] as the return from that screen.
            shadowOf(from).receiveResult(intent, shadowOf(screen).resultCode, shadowOf(screen).resultIntent)
            // Lets [from] handle the result before the caller goes on.
            Screens.idle()
        }
    }

    /** Taps the row of [list] that shows [text], once it is there; where the list has a [search] field, the user types the text in. */
    private fun tap(list: ViewGroup, text: String, search: BelsavelFormTextField? = null) {
        // Sets the search text inside the wait, so it is typed again on every poll until a row's
        // view tree holds the text; with no search field, the wait only watches the rows.
        Screens.await { search?.text = text; list.children.any { Start.viewTree(it).contains(text) } }
        // first() cannot fail here, since the wait above returned only once such a row existed.
        list.children.first { Start.viewTree(it).contains(text) }.performClick()
    }

    /** The session's user adds a place in the server's territory, around Nantes: the server counts the user in it. */
    private fun placeInTerritory() = api.createPoi(bundleOf("kind" to "other", "name" to "Gym", "street" to "2 rue de Strasbourg",
        "postal_code" to "44000", "city" to "Nantes", "country" to "FR", "latitude" to "47.2184", "longitude" to "-1.5536")).getOrThrow()

    /**
     * Adds the place, syncs, and returns the user's single territory contact; single() fails if
     * the user is in no territory or in several.
     */
    private fun settleInTerritory(): UserPartnerBean {
        placeInTerritory()
        Screens.sync()
        return api.getUser().getOrThrow().getTerritoryContacts().single()
    }

    @Test
    fun theUsersOnlyTerritoryOpensFromThePartnersList() {
        val territory = settleInTerritory()
        // With one territory, the list screen starts the territory screen at once, so the next
        // started intent is that screen's.
        val next = Screens.nextStarted(Screens.start(PartnersListActivity::class.java))
        assertEquals(TerritoryActivity::class.java.name, next.component!!.className)
        // The intent carries the membership id of the territory that the user joined.
        assertEquals(territory.id, next.getStringExtra(UserPartnerBean.EXTRA_USER_PARTNER_ID))
    }

    @Test
    fun territoryShowsWhatItOffersAndOpensItsMap() {
        val intent = Intent().putExtra(UserPartnerBean.EXTRA_USER_PARTNER_ID, settleInTerritory().id)
        // Started with only the membership id, as the list screen opens it.
        val territory = Screens.start(TerritoryActivity::class.java, intent)
        // Its name in the bar, its benefits and its mobility services.
        Screens.await { Screens.shown(territory).let { shown -> listOf("Example Territory", "Fixed price", "Bike sharing").all { it in shown } } }
        // With a territory, the map link shows and the body text stays hidden, which is the
        // reverse of the case with no territory.
        assertTrue(Screens.view<View>(territory, "labelTwo").isShown && !Screens.view<View>(territory, "bodyText").isShown)
        // Tapping the map link must start the territory map screen.
        Screens.view<View>(territory, "labelTwo").performClick()
        assertEquals(TerritoryMapActivity::class.java.name, Screens.nextStarted(territory).component!!.className)
    }

    @Test
    fun territoryCommunityListsTheOtherUsersItHolds() {
        // The session prefs hold the token, so swapping it switches the signed-in user without
        // signing out.
        val prefs = AppEntryPoint.get(Screens.app).sessionPrefs()
        val ada = prefs.token
        // signUp returns the new user's token, and the place added next is that second user's.
        prefs.setToken(Screens.signUp(server, "grace@example.com", firstName = "Grace"))
        placeInTerritory()
        // Restores the first user's token before that user settles in the territory.
        prefs.setToken(ada)
        val territory = Screens.start(TerritoryActivity::class.java, Intent().putExtra(UserPartnerBean.EXTRA_USER_PARTNER_ID, settleInTerritory().id))
        // The community link shows once the territory counts more than the user.
        Screens.await { Screens.view<View>(territory, "sectionsTitleLabel").visibility == View.VISIBLE }
        Screens.view<View>(territory, "sectionsTitleLabel").performClick()
        // The community list starts with the exact intent that the territory screen sent.
        val community = Screens.start(UsersListActivity::class.java, Screens.nextStarted(territory))
        Screens.await { Screens.shown(community).contains("Grace") }
    }

    @Test
    @Config(shadows = [PlayServicesPresent::class])
    fun territoryMapShowsTheKindsOfItsCarpoolPlaces() {
        val intent = Intent().putExtra(UserPartnerBean.EXTRA_USER_PARTNER_ID, settleInTerritory().id)
        val map = Screens.start(TerritoryMapActivity::class.java, intent)
        // Compares against the string resource for the spot kind, so the check holds in any locale
        // the test runs in.
        Screens.await { Screens.shown(map).contains(map.getString(R.string.place_type_spot)) }
    }

    @Test
    fun holdingsAndTheirCompaniesAreListedFromTheServer() {
        val holdings = Screens.start(SelectHoldingActivity::class.java)
        // Each list filters what the server sent by the typed text, once it has come.
        Screens.await { Screens.view<BelsavelFormTextField>(holdings, "searchField").text = "Exam"; Screens.shown(holdings).contains("Example Group") }
        // The holding key 1 selects the holding whose companies are listed next.
        val companies = Screens.start(SelectCompanyActivity::class.java, Intent().putExtra(HoldingInfo.EXTRA_HOLDING_KEY, 1))
        Screens.await { Screens.view<BelsavelFormTextField>(companies, "field").text = "Works"; Screens.shown(companies).contains("Example Works") }
    }

    @Test
    fun companyScreenShowsTheUsersCompany() {
        val joined = join()
        // Only the membership id is passed, with no verification state.
        val company = Screens.start(CompanyActivity::class.java, Intent().putExtra(UserPartnerBean.EXTRA_USER_PARTNER_ID, joined.id))
        Screens.await { Screens.shown(company).contains("Example Works") }
    }

    @Test
    fun partnersListWithoutTerritoryGoesOnToTheTerritoryScreen() {
        join()
        // With a company but no territory, the list screen starts the territory screen and
        // finishes itself.
        val list = Screens.start(PartnersListActivity::class.java)
        val next = Screens.nextStarted(list)
        assertEquals(TerritoryActivity::class.java.name, next.component!!.className)
        // The list screen is finishing, so it does not stay in the back stack.
        assertTrue(list.isFinishing)
        // Without a territory, the screen shows its header and none of a territory's links.
        val territory = Screens.start(TerritoryActivity::class.java, next)
        // The header body shows and the map link stays hidden.
        assertTrue(Screens.view<View>(territory, "bodyText").isShown && !Screens.view<View>(territory, "labelTwo").isShown)
    }

    /** The territory's transit link lists its own lines, not those of the user's company. */
    @Test
    fun theTerritoryOpensItsOwnTransitLines() {
        // Joins the company first, so the company has lines of its own that must not show here.
        join()
        val territory = Screens.start(TerritoryActivity::class.java, Intent().putExtra(UserPartnerBean.EXTRA_USER_PARTNER_ID, settleInTerritory().id))
        // Waits for the transit link, which shows once the territory has loaded.
        Screens.await { Screens.view<View>(territory, "labelOne").isShown }
        Screens.view<View>(territory, "labelOne").performClick()
        // The lines screen starts with the intent the territory screen sent.
        val lines = Screens.start(TransitLinesActivity::class.java, Screens.nextStarted(territory))
        // "T1" must show once the lines have loaded.
        Screens.await { Screens.shown(lines).contains("T1") }
        // The shown text is the failure message, so a failing run prints what the screen held;
        // "21" must not be in it.
        assertFalse(Screens.shown(lines), Screens.shown(lines).contains("21"))
    }

    @Test
    fun transitLinesThatTheServerCannotSendSaySo() {
        val intent = Intent().putExtra(UserPartnerBean.EXTRA_USER_PARTNER_ID, settleInTerritory().id)
        // Maintenance is switched on after the settling calls and before the screen starts, so
        // only the screen's request meets it.
        server.maintenance = true
        val lines = Screens.start(TransitLinesActivity::class.java, intent)
        // The maintenance error appears only as a toast.
        Screens.await { ShadowToast.getTextOfLatestToast() == lines.getString(R.string.error_there_is_a_maintenance) }
    }

    /** From the account screen, with no company yet: the company, its holding and its spot are picked, the e-mail given, and the company screen shows the company. */
    @Test
    @Config(shadows = [PlayServicesPresent::class])
    fun aCompanyIsAddedThroughItsHoldingAndSpot() {
        // Syncs the freshly signed-in profile, so the account path sees that the user has no
        // company yet.
        Screens.sync()
        // With no company, the intent has no extras.
        val company = companyFromAccount()
        // This button opens the add-company form for a result, and opened() then takes it over.
        Screens.view<View>(company, "add_cc_lc_number_button").performClick()
        // The nested blocks run the form, the holding list, the company list and the spot list,
        // and each returns its pick to the screen that opened it.
        opened(company, AddCompanyActivity::class.java) { form ->
            opened(form, SelectHoldingActivity::class.java) { holdings ->
                tap(Screens.view(holdings, "list"), "Example Group", Screens.view(holdings, "searchField"))
                // Tapping a holding opens its companies for a result.
                opened(holdings, SelectCompanyActivity::class.java) { companies ->
                    tap(Screens.view(companies, "form_recycler_view"), "Example Works", Screens.view(companies, "field"))
                    // Tapping a company opens its spots for a result.
                    opened(companies, SelectSpotActivity::class.java) { spots ->
                        tap(Screens.view(spots, "nested_scroll_content"), "Main entrance")
                        // Confirms the chosen spot and finishes the spot screen with its result.
                        Screens.view<View>(spots, "field_dialog_action_button").performClick()
                    }
                }
            }
            // The spot's name has come back through every result into the form's fourth field.
            assertEquals("Main entrance", Screens.view<BelsavelFormTextField>(form, "fourth_field").text.toString())
            Screens.view<BelsavelFormTextField>(form, "second_field").text = "ada@example.com"
            // Submits the form, which finishes it and hands its result to the company screen.
            Screens.view<View>(form, "primary_button").performClick()
        }
        // The company screen now shows the chosen spot's address.
        Screens.await { Screens.shown(company).contains("1 rue de la Paix") }
        // A raw GET of the user's memberships shows that the first one was saved with spot id "1".
        assertEquals("1", JSONArray(api.request("/user_partners/", HttpMethod.GET).getOrThrow().responseBody).getJSONObject(0).getString("spot_id"))
    }

    /** A validated member with colleagues who joined sees how many they are, and the link lists them. */
    @Test
    fun theColleaguesLinkListsTheMembersWhoJoined() {
        val prefs = AppEntryPoint.get(Screens.app).sessionPrefs()
        val ada = prefs.token
        // A second user signs up with this token.
        prefs.setToken(Screens.signUp(server, "grace@example.com", firstName = "Grace"))
        // The second user joins the same company under that user's own e-mail.
        api.postUserPartner(bundleOf("partner_uuid" to api.getCompaniesList(bundleOf(), true).getOrThrow().single().id, "email" to "grace@example.com")).getOrThrow()
        // The first user's token comes back before that user joins and verifies.
        prefs.setToken(ada)
        joinAndVerify()
        val company = companyFromAccount()
        // The view named confidential_true holds the colleagues link.
        val link = Screens.view<TextView>(company, "confidential_true")
        Screens.await { link.isShown }
        // The link's text is the failure message; it must name a count of 2, the two members.
        assertTrue(link.text.toString(), link.text.contains("2"))
        link.performClick()
        // The colleagues list starts with the intent that the link sent.
        val colleagues = Screens.start(UsersListActivity::class.java, Screens.nextStarted(company))
        Screens.await { Screens.shown(colleagues).contains("Grace") }
    }

    /**
     * The company's mobility package, inactive, opens its form from the company's benefits (both of its screens show it); once filled
     * in, it is active, and its benefit then shows what it covers.
     */
    @Test
    fun theCompanysMobilityPackageIsActivated() {
        joinAndVerify()
        val company = companyFromAccount()
        val benefits = Screens.view<ViewGroup>(company, "app_options_list_view")
        // The benefits arrive asynchronously, so the wait is for at least one row.
        Screens.await { benefits.childCount > 0 }
        // Keeps the first row, so the wait further on can tell when the list has been rebuilt.
        val inactive = benefits.getChildAt(0)
        inactive.performClick()
        // peekNextStartedActivity leaves the intent in the queue, so opened() can still take it
        // below.
        Screens.await { shadowOf(company).peekNextStartedActivity() != null }
        val intent = shadowOf(company).peekNextStartedActivity()
        for (cls in listOf(ActivateMobilityPackageActivity::class.java, MobilityPackageActivity::class.java)) {
            // Each screen gets a copy, so one run cannot change the intent that the next one
            // reads.
            val form = Screens.start(cls, Intent(intent))
            Screens.await { Screens.shown(form).contains("Your carpools paid back by Example Works") }
            // Each form shows exactly one field row.
            assertEquals(1, Screens.view<ViewGroup>(form, "content_row").childCount)
        }
        // Fills the field and saves through the form that the company screen started, and its
        // result returns to the company screen.
        opened(company, MobilityPackageActivity::class.java) { form ->
            Screens.await { Screens.view<ViewGroup>(form, "content_row").childCount == 1 }
            (Screens.view<ViewGroup>(form, "content_row").getChildAt(0) as BelsavelFormFieldView).text = "E-42"
            Screens.view<View>(form, "field_dialog_action_button").performClick()
        }
        // Waits until the first row is a different view object, meaning that the list was rebuilt
        // with the active package.
        Screens.await { benefits.childCount > 0 && benefits.getChildAt(0) !== inactive }
        benefits.getChildAt(0).performClick()
        // The benefits belong to the activity's only fragment, and that fragment's child manager
        // holds the dialog.
        val fragment = company.supportFragmentManager.fragments.single()
        // Tapping the active package shows a MobilityPackageDialog rather than starting the form
        // again.
        Screens.await { fragment.childFragmentManager.fragments.any { it is MobilityPackageDialog } }
    }

    /** The mobility package form turned (recreated, its view model kept): its field shows once, not again when the profile comes back. */
    @Test
    fun theMobilityPackageFormShowsItsFieldOnceAfterARotation() {
        joinAndVerify()
        val company = companyFromAccount()
        val benefits = Screens.view<ViewGroup>(company, "app_options_list_view")
        Screens.await { benefits.childCount > 0 }
        // Opens the inactive package's form, whose intent the form controller uses below.
        benefits.getChildAt(0).performClick()
        // Built through a controller, so the activity can be recreated as a rotation would.
        val form = Robolectric.buildActivity(MobilityPackageActivity::class.java, Screens.nextStarted(company)).setup()
        Screens.await { Screens.view<ViewGroup>(form.get(), "content_row").childCount == 1 }
        form.recreate()
        // The view model is scoped to the form's only fragment, so it survives the recreate.
        val viewModel = ViewModelProvider(form.get().supportFragmentManager.fragments.single())[MobilityPackageViewModel::class.java]
        // Waits until no job is running in the view model's scope, meaning that the profile has
        // come back.
        Screens.await { viewModel.viewModelScope.coroutineContext.job.children.none() }
        // Still one row, so the reload added no second field.
        assertEquals(1, Screens.view<ViewGroup>(form.get(), "content_row").childCount)
    }

    @Test
    fun aCompanyIsCreated() {
        // The searched name comes in the intent and fills the first field.
        val form = Screens.start(CreateCompanyActivity::class.java, Intent().putExtra("extra_company_name", "Acme Works"))
        // The fields are the BelsavelFormTextField siblings of the title view, in layout order.
        val fields = (Screens.view<View>(form, "form_screen_title_view").parent as ViewGroup).children.filterIsInstance<BelsavelFormTextField>().toList()
        // The name field is skipped, and the rest take the address, postal code, city and contact
        // in that order.
        fields.drop(1).zip(listOf("3 quai Claude Bernard", "69007", "Lyon", "hr@acme.example")) { field, value -> field.text = value }
        Screens.view<View>(form, "form_actions_action_button").performClick()
        // Waits until the server holds exactly one contact_company entry.
        Screens.await { JSONArray(api.request("/contact_company/", HttpMethod.GET).getOrThrow().responseBody).length() == 1 }
        assertEquals("Acme Works", JSONArray(api.request("/contact_company/", HttpMethod.GET).getOrThrow().responseBody).getJSONObject(0).getString("name"))
    }

    @Test
    fun companyManagerGetsTheUsersMessage() {
        val joined = join()
        // The manager form gets the company's id; `!!` fails if the membership has no partner.
        val form = Screens.start(ContactCompanyManagerActivity::class.java, Intent().putExtra("extra_partner_id", joined.partner!!.id))
        Screens.view<BelsavelFormTextField>(form, "field_dialog_input_field").text = "ada@example.com"
        Screens.view<BelsavelFormTextField>(form, "profile_header_name_field").text = "Could we have a carpool spot?"
        Screens.view<View>(form, "form_actions_action_button").performClick()
        // The form finishing marks that the message was sent.
        Screens.await { form.isFinishing }
        // The toast must equal the string resource for a sent message.
        assertEquals(form.getString(R.string.company_contact_manager_message_sent), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun anUnverifiedCompanyIsVerifiedThroughTheJoinScreen() {
        val joined = join()
        // The missing state makes the company screen show its verification button.
        val verify = Screens.start(CompanyActivity::class.java, Intent().putExtra(UserPartnerBean.EXTRA_USER_PARTNER_ID, joined.id)
            .putExtra(UserPartnerBean.EXTRA_USER_PARTNER_VERIFICATION_STATE, UserPartnerBean.VerificationState.missing as Parcelable))
        // The primary button on this screen starts the company form for verification.
        Screens.view<View>(verify, "button_panel_primary_button").performClick()
        val next = Screens.nextStarted(verify)
        assertEquals(AddCompanyActivity::class.java.name, next.component!!.className)
        // The extra marks that the form opens for verifying rather than for adding a company.
        assertTrue(next.getBooleanExtra("extra_from_verify_company", false))
    }

    @Test
    @Config(shadows = [PlayServicesPresent::class])
    fun spotsOfTheCompanyAreListed() {
        // The server's single company bean goes into the intent as it came from the list.
        val company = api.getCompaniesList(bundleOf(), true).getOrThrow().single()
        val spots = Screens.start(SelectSpotActivity::class.java, Intent().putExtra("extra_company", company))
        Screens.await { Screens.shown(spots).contains("Main entrance") }
    }

    /** Both the invitation of a company and its creation send the form to the server. */
    @Test
    fun companyInvitationReachesTheServerFieldByField() {
        // withIndex gives sentBefore 0 for the first class and 1 for the second, since both
        // entries pile up on the same server.
        for ((sentBefore, cls) in listOf(ContactCompanyActivity::class.java, CreateCompanyActivity::class.java).withIndex()) {
            // The company name that the user searched for comes with the intent and stands in the first field.
            val form = Screens.start(cls, Intent().putExtra("extra_company_name", "Acme Works"))
            // The text fields next to the title, with the searched name in the first.
            val fields = (Screens.view<View>(form, "form_screen_title_view").parent as ViewGroup).children.filterIsInstance<BelsavelFormTextField>().toList()
            fields.drop(1).zip(listOf("3 quai Claude Bernard", "69007", "Lyon", "hr@acme.example")) { field, value -> field.text = value }
            Screens.view<View>(form, "form_actions_action_button").performClick()
            // Waits until the server holds one entry more than before this form.
            Screens.await { JSONArray(api.request("/contact_company/", HttpMethod.GET).getOrThrow().responseBody).length() == sentBefore + 1 }
            // The newest entry is at index sentBefore.
            val sent = JSONArray(api.request("/contact_company/", HttpMethod.GET).getOrThrow().responseBody).getJSONObject(sentBefore)
            // Each form field must arrive under its own key on the server.
            assertEquals(listOf("Acme Works", "3 quai Claude Bernard", "69007", "Lyon", "hr@acme.example"),
                listOf("name", "address", "postal_code", "city", "contact_info").map { sent.getString(it) })
        }
    }

    @Test
    fun anInvitationWithoutTheCompanysAddressIsRefusedBeforeTheServer() {
        val form = Screens.start(ContactCompanyActivity::class.java, Intent().putExtra("extra_company_name", "Acme Works"))
        // Taps save with every field but the name left empty.
        Screens.view<View>(form, "form_actions_action_button").performClick()
        // Runs the click's work, so the toast exists before it is read.
        Screens.idle()
        // The form refuses the input and shows the invalid input toast.
        assertEquals(form.getString(R.string.invalid_input), ShadowToast.getTextOfLatestToast())
        // The server's contact_company list stays empty, so nothing reached it.
        assertEquals("[]", api.request("/contact_company/", HttpMethod.GET).getOrThrow().responseBody)
    }
}
