package fr.belsavel.belsavel.app.ui.screens.account.partners

import android.content.Intent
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
import app.api.getUser
import app.api.postUserPartner
import app.data.models.UserPartnerBean
import backend.BackendServer
import fr.belsavel.belsavel.R
import fr.belsavel.belsavel.app.ui.screens.account.partners.company.addcompany.AddCompanyActivity
import fr.belsavel.belsavel.app.ui.screens.account.partners.company.company.CompanyActivity
import fr.belsavel.belsavel.app.ui.screens.account.partners.company.contactcompany.ContactCompanyActivity
import fr.belsavel.belsavel.app.ui.screens.account.partners.company.contactcompanymanager.ContactCompanyManagerActivity
import fr.belsavel.belsavel.app.ui.screens.account.partners.company.selectcompany.SelectCompanyActivity
import fr.belsavel.belsavel.app.ui.screens.account.partners.company.selectholding.SelectHoldingActivity
import fr.belsavel.belsavel.app.ui.screens.account.partners.company.selectspot.SelectSpotActivity
import fr.belsavel.belsavel.app.ui.screens.account.partners.territory.map.TerritoryMapActivity
import fr.belsavel.belsavel.app.ui.screens.account.partners.territory.partnerslist.PartnersListActivity
import fr.belsavel.belsavel.app.ui.screens.account.partners.territory.territory.TerritoryActivity
import fr.belsavel.belsavel.app.ui.screens.account.partners.territory.transitlines.TransitLinesActivity
import app.model3.HoldingInfo
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import start.PlayServicesPresent
import org.robolectric.shadows.ShadowToast
import start.Screens
import fr.belsavel.belsavel.app.ui.views.component.BelsavelFormTextField

/** Partner companies and territories: choosing one, the user's company, its transit lines. */
@RunWith(RobolectricTestRunner::class)
class PartnersScreensTest {

    private lateinit var server: BackendServer
    private val api get() = ApiClient.getInstance(Screens.app)

    @Before fun signIn() { server = BackendServer.start(); Screens.signIn(server) }

    @After fun stop() = server.stop()

    /** The user joins the server's partner company, as the join screen does. */
    private fun join(): UserPartnerBean {
        val company = api.getCompaniesList(bundleOf(), true).getOrThrow().single()
        return api.postUserPartner(bundleOf("partner_uuid" to company.id, "email" to "ada@example.com")).getOrThrow()
            .also { Screens.sync() }
    }

    /** The user adds a place in the server's territory, around Nantes: the server counts the user in it. */
    private fun settleInTerritory(): UserPartnerBean {
        api.createPoi(bundleOf("kind" to "other", "name" to "Gym", "street" to "2 rue de Strasbourg", "postal_code" to "44000",
            "city" to "Nantes", "country" to "FR", "latitude" to "47.2184", "longitude" to "-1.5536")).getOrThrow()
        Screens.sync()
        return api.getUser().getOrThrow().getTerritoryContacts().single()
    }

    @Test
    fun theUsersOnlyTerritoryOpensFromThePartnersList() {
        val territory = settleInTerritory()
        val next = Screens.nextStarted(Screens.start(PartnersListActivity::class.java))
        assertEquals(TerritoryActivity::class.java.name, next.component!!.className)
        assertEquals(territory.id, next.getStringExtra(UserPartnerBean.EXTRA_USER_PARTNER_ID))
    }

    @Test
    fun territoryShowsWhatItOffersAndOpensItsMap() {
        val intent = Intent().putExtra(UserPartnerBean.EXTRA_USER_PARTNER_ID, settleInTerritory().id)
        val territory = Screens.start(TerritoryActivity::class.java, intent)
        // Its name in the bar, its benefits and its mobility services.
        Screens.await { Screens.shown(territory).let { shown -> listOf("Example Territory", "Fixed price", "Bike sharing").all { it in shown } } }
        Screens.view<View>(territory, "labelTwo").performClick()
        assertEquals(TerritoryMapActivity::class.java.name, Screens.nextStarted(territory).component!!.className)
    }

    @Test
    @Config(shadows = [PlayServicesPresent::class])
    fun territoryMapShowsTheKindsOfItsCarpoolPlaces() {
        val intent = Intent().putExtra(UserPartnerBean.EXTRA_USER_PARTNER_ID, settleInTerritory().id)
        val map = Screens.start(TerritoryMapActivity::class.java, intent)
        Screens.await { Screens.shown(map).contains(map.getString(R.string.place_type_spot)) }
    }

    @Test
    fun holdingsAndTheirCompaniesAreListedFromTheServer() {
        val holdings = Screens.start(SelectHoldingActivity::class.java)
        // Each list filters what the server sent by the typed text, once it has come.
        Screens.await { Screens.view<BelsavelFormTextField>(holdings, "searchField").text = "Exam"; Screens.shown(holdings).contains("Example Group") }
        val companies = Screens.start(SelectCompanyActivity::class.java, Intent().putExtra(HoldingInfo.EXTRA_HOLDING_KEY, 1))
        Screens.await { Screens.view<BelsavelFormTextField>(companies, "field").text = "Works"; Screens.shown(companies).contains("Example Works") }
    }

    @Test
    fun companyScreenShowsTheUsersCompany() {
        val joined = join()
        val company = Screens.start(CompanyActivity::class.java, Intent().putExtra(UserPartnerBean.EXTRA_USER_PARTNER_ID, joined.id))
        Screens.await { Screens.shown(company).contains("Example Works") }
    }

    @Test
    fun partnersListWithoutTerritoryGoesOnToTheTerritoryScreen() {
        join()
        val list = Screens.start(PartnersListActivity::class.java)
        assertEquals(TerritoryActivity::class.java.name, Screens.nextStarted(list).component!!.className)
        assertTrue(list.isFinishing)
    }

    @Test
    fun transitLinesAreListed() {
        val joined = join()
        val lines = Screens.start(TransitLinesActivity::class.java, Intent().putExtra(UserPartnerBean.EXTRA_USER_PARTNER_ID, joined.id))
        Screens.await { Screens.shown(lines).contains("21") }
    }

    @Test
    fun companyManagerGetsTheUsersMessage() {
        val joined = join()
        val form = Screens.start(ContactCompanyManagerActivity::class.java, Intent().putExtra("extra_partner_id", joined.partner!!.id))
        Screens.view<BelsavelFormTextField>(form, "field_dialog_input_field").text = "ada@example.com"
        Screens.view<BelsavelFormTextField>(form, "profile_header_name_field").text = "Could we have a carpool spot?"
        Screens.view<View>(form, "form_actions_action_button").performClick()
        Screens.await { form.isFinishing }
        assertEquals(form.getString(R.string.company_contact_manager_message_sent), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun anUnverifiedCompanyIsVerifiedThroughTheJoinScreen() {
        val joined = join()
        val verify = Screens.start(CompanyActivity::class.java, Intent().putExtra(UserPartnerBean.EXTRA_USER_PARTNER_ID, joined.id)
            .putExtra(UserPartnerBean.EXTRA_USER_PARTNER_VERIFICATION_STATE, UserPartnerBean.VerificationState.missing as Parcelable))
        Screens.view<View>(verify, "button_panel_primary_button").performClick()
        val next = Screens.nextStarted(verify)
        assertEquals(AddCompanyActivity::class.java.name, next.component!!.className)
        assertTrue(next.getBooleanExtra("extra_from_verify_company", false))
    }

    @Test
    @Config(shadows = [PlayServicesPresent::class])
    fun spotsOfTheCompanyAreListed() {
        val company = api.getCompaniesList(bundleOf(), true).getOrThrow().single()
        val spots = Screens.start(SelectSpotActivity::class.java, Intent().putExtra("extra_company", company))
        Screens.await { Screens.shown(spots).contains("Main entrance") }
    }

    @Test
    fun companyInvitationReachesTheServerFieldByField() {
        // The company name that the user searched for comes with the intent and stands in the first field.
        val form = Screens.start(ContactCompanyActivity::class.java, Intent().putExtra("extra_company_name", "Acme Works"))
        val fields = (Screens.view<View>(form, "form_screen_title_view").parent as ViewGroup).children.filterIsInstance<BelsavelFormTextField>().toList()
        fields.drop(1).zip(listOf("3 quai Claude Bernard", "69007", "Lyon", "hr@acme.example")) { field, value -> field.text = value }
        Screens.view<View>(form, "form_actions_action_button").performClick()
        Screens.await { JSONArray(api.request("/contact_company/", HttpMethod.GET).getOrThrow().responseBody).length() == 1 }
        val sent = JSONArray(api.request("/contact_company/", HttpMethod.GET).getOrThrow().responseBody).getJSONObject(0)
        assertEquals(listOf("Acme Works", "3 quai Claude Bernard", "69007", "Lyon", "hr@acme.example"),
            listOf("name", "address", "postal_code", "city", "contact_info").map { sent.getString(it) })
    }
}
