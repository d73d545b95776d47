package fr.belsavel.belsavel.app.ui.screens.onboarding.signup

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.RecyclerView
import app.api.getCompaniesList
import app.api.getPoiList
import app.poi.PoiBean
import app.poi.PoiUserBean
import com.google.android.gms.maps.model.LatLng
import android.view.View
import app.api.ApiClient
import app.api.getUser
import app.data.models.UserProfile
import app.model3.PartnerBean
import backend.BackendServer
import fr.belsavel.belsavel.R
import fr.belsavel.belsavel.app.ui.screens.home.HomeActivity
import fr.belsavel.belsavel.app.ui.screens.onboarding.securitywall.SecurityWallActivity
import fr.belsavel.belsavel.app.ui.screens.onboarding.signup.addresses.SignUpAddressesActivity
import fr.belsavel.belsavel.app.ui.screens.onboarding.signup.companyaffiliation.SignUpCompanyAffiliationActivity
import fr.belsavel.belsavel.app.ui.screens.onboarding.signup.explanation.SignUpExplanationActivity
import fr.belsavel.belsavel.app.ui.screens.onboarding.signup.explanationIntro.SignUpExplanationIntroActivity
import fr.belsavel.belsavel.app.ui.screens.onboarding.signup.galratra.SignUpGalraTraActivity
import fr.belsavel.belsavel.app.ui.screens.onboarding.signup.hours.SignUpHoursActivity
import fr.belsavel.belsavel.app.ui.screens.onboarding.signup.welcometerritory.SignUpWelcomeTerritoryActivity
import fr.belsavel.belsavel.app.ui.screens.onboarding.signup.permissionlocation.SignUpPermissionLocationActivity
import fr.belsavel.belsavel.app.ui.screens.onboarding.signup.permissionnotification.SignUpPermissionNotificationActivity
import fr.belsavel.belsavel.app.ui.screens.onboarding.signup.interest.InterestActivity
import fr.belsavel.belsavel.app.ui.screens.onboarding.signup.legaldocumentaccept.SignUpLegalDocumentAcceptActivity
import fr.belsavel.belsavel.app.ui.screens.onboarding.signup.phone.SignupPhoneActivity
import fr.belsavel.belsavel.app.ui.screens.onboarding.signup.signup.SignUpActivity
import fr.belsavel.belsavel.app.ui.screens.onboarding.signup.success.SignUpSuccessActivity
import fr.belsavel.belsavel.app.ui.views.component.BelsavelFormPhone
import fr.belsavel.belsavel.app.ui.views.component.BelsavelFormTextField
import androidx.fragment.app.FragmentActivity
import fr.belsavel.belsavel.app.ui.screens.onboarding.signup.addresses.SignUpAddressesFragment
import fr.belsavel.belsavel.app.ui.screens.onboarding.signup.addresses.SignupSelectAddressesActivity
import fr.belsavel.belsavel.app.ui.screens.onboarding.signup.hours.SignUpHoursFragment
import fr.belsavel.belsavel.app.ui.screens.onboarding.signup.hours.SignupSelectHoursActivity
import fr.belsavel.belsavel.app.ui.screens.onboarding.signup.permissionlocation.PermissionLocationActivity
import fr.belsavel.belsavel.app.ui.screens.onboarding.signup.permissionlocation.SignUpPermissionLocationFragment
import fr.belsavel.belsavel.app.ui.screens.onboarding.signup.permissionnotification.PermissionNotificationActivity
import fr.belsavel.belsavel.app.ui.screens.onboarding.signup.permissionnotification.SignUpPermissionNotificationFragment
import fr.belsavel.belsavel.app.ui.screens.onboarding.signup.phone.PhoneActivity
import fr.belsavel.belsavel.app.ui.screens.onboarding.signup.phone.SignupPhoneFragment
import fr.belsavel.belsavel.app.ui.screens.onboarding.signup.success.SignUpSuccessFragment
import fr.belsavel.belsavel.app.ui.screens.onboarding.signup.success.SignUpSuccessfulActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import org.robolectric.annotation.Config
import start.PlayServicesPresent
import start.Screens
import start.Start

/** The sign-up steps, each started by the intent its caller sends, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class SignUpScreensTest {
    private val server = BackendServer.start()

    @After
    fun stop() = server.stop()

    private fun dialogText() = ShadowDialog.getLatestDialog()?.let { Start.viewTree(it.window!!.decorView) }.orEmpty()

    private fun next(screen: android.app.Activity): String = Screens.nextStarted(screen).component!!.className

    private fun fillForm(screen: SignUpActivity, email: String) {
        Screens.view<BelsavelFormTextField>(screen, "field_dialog_input_field").text = "Ada"
        Screens.view<BelsavelFormTextField>(screen, "email_field").text = email
        Screens.view<BelsavelFormTextField>(screen, "form_screen2_name_field").text = "Lovelace"
        Screens.view<BelsavelFormTextField>(screen, "text_field").text = "Secret-123"
        Screens.view<View>(screen, "multi_field_form3_submit_button").performClick()
    }

    @Test
    fun termsOpenTheFormOnlyOnceAccepted() {
        Start.host(server)
        val terms = Screens.start(SignUpLegalDocumentAcceptActivity::class.java)
        Screens.view<View>(terms, "submit_button").performClick()
        Screens.idle()
        assertEquals(terms.getString(R.string.credential_signup_error_invalid_general_conditions), ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(terms).nextStartedActivity)

        Screens.view<View>(terms, "firstCheckBox").performClick()
        Screens.view<View>(terms, "submit_button").performClick()
        assertEquals(SignUpActivity::class.java.name, next(terms))
    }

    @Test
    fun formWithAnEmptyEmailIsRefusedAndAFullOneGoesToThePhoneStep() {
        Start.host(server)
        val form = Screens.start(SignUpActivity::class.java, Intent().putExtra("pref_notifications_marketing", true))
        fillForm(form, "")
        Screens.await { dialogText().contains(form.getString(R.string.service_error_unknown)) }
        assertNull(shadowOf(form).nextStartedActivity)

        fillForm(form, "ada@example.com")
        val toPhone = Screens.nextStarted(form)
        assertEquals(SignupPhoneActivity::class.java.name, toPhone.component!!.className)
        val phone = Screens.start(SignupPhoneActivity::class.java, toPhone)
        Screens.view<BelsavelFormPhone>(phone, "phone").setPhoneNumber("+33612345678")
        Screens.view<View>(phone, "add_button").performClick()
        val toWall = Screens.nextStarted(phone)
        assertEquals(SecurityWallActivity::class.java.name, toWall.component!!.className)

        val wall = Screens.start(SecurityWallActivity::class.java, toWall)
        shadowOf(wall).clickMenuItem(R.id.action_pin_re_send)
        assertEquals(SignUpSuccessActivity::class.java.name, next(wall))
        // The account exists, with the form's names.
        assertEquals("Lovelace", ApiClient.getInstance(Screens.app).getUser().getOrThrow().surname)
    }

    @Test
    fun interestStoresTheChosenRoleAndGoesOn() {
        Screens.signInAndRebuild(server)
        val screen = Screens.start(InterestActivity::class.java, Intent().putExtra("extra_edit_mode", false))
        Screens.view<View>(screen, "radio_two").performClick()
        Screens.view<View>(screen, "primary_button").performClick()
        Screens.nextStarted(screen)
        assertEquals(UserProfile.RideRole.driver, ApiClient.getInstance(Screens.app).getUser().getOrThrow().role)
    }

    @Test
    fun explanationLeadsHome() {
        Screens.signInAndRebuild(server)
        val screen = Screens.start(SignUpExplanationActivity::class.java,
            Intent().putExtra("come_from", "onboarding").putExtra("is_signup_explanation_next", true))
        Screens.view<View>(screen, "action_single_button").performClick()
        assertEquals(HomeActivity::class.java.name, next(screen))

        // Opened from elsewhere than the onboarding, the explanation only closes.
        val intro = Screens.start(SignUpExplanationIntroActivity::class.java)
        Screens.view<View>(intro, "action_single_button").performClick()
        assertTrue(intro.isFinishing)
        assertNull(shadowOf(intro).nextStartedActivity)
    }

    @Test
    @Config(shadows = [PlayServicesPresent::class])
    fun successThenBothPermissionsLeadToTheMissingSteps() {
        Screens.signInAndRebuild(server)
        val success = Screens.start(SignUpSuccessActivity::class.java)
        Screens.view<View>(success, "button").performClick()
        val toLocation = Screens.nextStarted(success)
        assertEquals(SignUpPermissionLocationActivity::class.java.name, toLocation.component!!.className)

        val location = Screens.start(SignUpPermissionLocationActivity::class.java, toLocation)
        shadowOf(location.application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        Screens.view<View>(location, "action_primary_button").performClick()
        val toNotification = Screens.nextStarted(location)
        assertEquals(SignUpPermissionNotificationActivity::class.java.name, toNotification.component!!.className)

        val notification = Screens.start(SignUpPermissionNotificationActivity::class.java, toNotification)
        shadowOf(notification.application).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        Screens.view<View>(notification, "action_single_button").performClick()
        // The account has its role, addresses and hours: the steps left lead to the explanation.
        assertEquals(SignUpExplanationActivity::class.java.name, next(notification))
    }

    @Test
    fun companyStepRefusesToGoOnWithoutACompanyAndJoinsTheOneChosen() {
        Screens.signInAndRebuild(server)
        val api = ApiClient.getInstance(Screens.app)
        // As the addresses step sends it: the companies the server finds for the work address.
        val companies = ArrayList(api.getCompaniesList(Bundle(), true).getOrThrow())
        val screen = Screens.start(SignUpCompanyAffiliationActivity::class.java, Intent().putParcelableArrayListExtra("extra_companies_list", companies))
        Screens.view<View>(screen, "field_dialog_action_button").performClick()
        Screens.await { dialogText().contains(screen.getString(R.string.error_wrong_company_code)) }
        assertNull(shadowOf(screen).nextStartedActivity)

        val list = Screens.view<RecyclerView>(screen, "recycler_screen_recycler_view")
        (0 until list.childCount).map { list.getChildAt(it) }.first { (it.tag as? PartnerBean)?.id == companies[0].id }.performClick()
        Screens.view<View>(screen, "field_dialog_action_button").performClick()
        Screens.nextStarted(screen)
        assertEquals(companies[0].id, api.getUser().getOrThrow().contacts.single().partner?.id)
    }

    @Test
    fun surveyAndTerritoryGoOnToTheExplanation() {
        Screens.signInAndRebuild(server)
        val survey = Screens.start(SignUpGalraTraActivity::class.java)
        Screens.view<View>(survey, "action").performClick()
        assertEquals(SignUpExplanationActivity::class.java.name, next(survey))

        // No territory partner for this account: the welcome screen hands on at once.
        val territory = Screens.start(SignUpWelcomeTerritoryActivity::class.java)
        assertEquals(SignUpExplanationActivity::class.java.name, next(territory))
    }

    @Test
    fun addressesRefuseToGoOnWithoutBothAndSaveHomeAndWorkChosenInTheSearch() {
        // Signed in with nothing stored locally yet: the addresses step is shown.
        Screens.signIn(server)
        val screen = Screens.start(SignUpAddressesActivity::class.java)
        Screens.view<View>(screen, "field_dialog_action_button").performClick()
        Screens.idle()
        assertEquals(screen.getString(R.string.error_select_two_locations), ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(screen).nextStartedActivity)

        // Each field opens the address search; its answer comes back as the chosen place.
        fun choose(field: String, street: String, lat: Double, lng: Double) {
            Screens.view<BelsavelFormTextField>(screen, field).editText.performClick()
            val search = shadowOf(screen).nextStartedActivityForResult
            shadowOf(screen).receiveResult(search.intent, Activity.RESULT_OK, Intent().putExtra("extra_poi", PoiBean().apply {
                this.street = street; description = street; postalCode = "75001"; city = "Paris"; country = "FR"; position = LatLng(lat, lng)
            }))
            Screens.idle()
        }
        choose("map_form_screen_name_field", "5 rue de Rivoli", 48.8559, 2.3601)
        choose("map_form_screen_email_field", "20 quai de la Gare", 48.8339, 2.3745)
        Screens.view<View>(screen, "field_dialog_action_button").performClick()
        Screens.nextStarted(screen)
        val pois = ApiClient.getInstance(Screens.app).getPoiList().getOrThrow()
        assertTrue(pois.any { it.kind == PoiUserBean.PoiUserKind.home && it.street == "5 rue de Rivoli" })
        assertTrue(pois.any { it.kind == PoiUserBean.PoiUserKind.work && it.street == "20 quai de la Gare" })
    }

    @Test
    fun hoursShowTheRegularRideAndGoOnWhenValidated() {
        Screens.signInAndRebuild(server)
        val screen = Screens.start(SignUpHoursActivity::class.java)
        Screens.await { Screens.shown(screen).contains("6:00 PM") }
        assertNull(shadowOf(screen).nextStartedActivity)
        Screens.view<View>(screen, "field_dialog_action_button").performClick()
        assertEquals(SignUpExplanationActivity::class.java.name, next(screen))
    }

    @Test
    fun otherVersionScreensShowTheirSteps() {
        Screens.signIn(server)
        val shells = mapOf(
            PhoneActivity::class.java to SignupPhoneFragment::class.java,
            PermissionLocationActivity::class.java to SignUpPermissionLocationFragment::class.java,
            PermissionNotificationActivity::class.java to SignUpPermissionNotificationFragment::class.java,
            SignupSelectAddressesActivity::class.java to SignUpAddressesFragment::class.java,
            SignupSelectHoursActivity::class.java to SignUpHoursFragment::class.java,
            SignUpSuccessfulActivity::class.java to SignUpSuccessFragment::class.java)
        for ((activity, fragment) in shells) {
            val screen = Screens.start(activity) as FragmentActivity
            assertTrue(activity.simpleName, screen.supportFragmentManager.fragments.any { fragment.isInstance(it) && it.isResumed })
        }
    }
}
