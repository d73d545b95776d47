package fr.belsavel.belsavel.app.ui.screens.onboarding.signup

import android.Manifest
import android.content.Intent
import android.view.View
import app.api.ApiClient
import app.api.getUser
import app.data.models.UserMeBean
import app.data.models.UserProfile
import app.database.RegularRideTable
import app.database.UserMeDao
import app.model.ride.RegularRide
import app.model.ride.RegularRideTime
import app.model3.PartnerBean
import core.AppEntryPoint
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

    /** A signed-in user as the security wall leaves the session: token, user id and the user stored. */
    private fun signedIn(): UserMeBean {
        Screens.signIn(server)
        val user = ApiClient.getInstance(Screens.app).getUser().getOrThrow()
        AppEntryPoint.get(Screens.app).sessionPrefs().setUserId(user.id)
        UserMeDao.insertUser(AppEntryPoint.get(Screens.app).databaseManager(), user)
        return user
    }

    @Test
    fun interestStoresTheChosenRoleAndGoesOn() {
        signedIn()
        val screen = Screens.start(InterestActivity::class.java, Intent().putExtra("extra_edit_mode", false))
        Screens.view<View>(screen, "radio_two").performClick()
        Screens.view<View>(screen, "primary_button").performClick()
        Screens.nextStarted(screen)
        assertEquals(UserProfile.RideRole.driver, ApiClient.getInstance(Screens.app).getUser().getOrThrow().role)
    }

    @Test
    fun explanationLeadsHome() {
        signedIn()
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
    fun successThenBothPermissionsLeadToTheMissingSteps() {
        signedIn()
        val success = Screens.start(SignUpSuccessActivity::class.java)
        Screens.view<View>(success, "button").performClick()
        val toLocation = Screens.nextStarted(success)
        assertEquals(SignUpPermissionLocationActivity::class.java.name, toLocation.component!!.className)

        // Its request waits on Play services, which the host here lacks; its link opens the data policy.
        val location = Screens.start(SignUpPermissionLocationActivity::class.java, toLocation)
        Screens.view<View>(location, "tertiary_button").performClick()
        assertEquals("data_policy", Screens.nextStarted(location).getStringExtra("extra_legal_document_name"))

        shadowOf(location.application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val notification = Screens.start(SignUpPermissionNotificationActivity::class.java)
        shadowOf(notification.application).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        Screens.view<View>(notification, "action_single_button").performClick()
        // The account has its role from the form, and no home address yet.
        assertEquals(SignUpAddressesActivity::class.java.name, next(notification))
    }

    @Test
    fun companyStepRefusesToGoOnWithoutACompany() {
        signedIn()
        // As the addresses step sends it: the companies found near the work address.
        val companies = arrayListOf(PartnerBean().apply { id = "partner-1"; name = "Acme" })
        val screen = Screens.start(SignUpCompanyAffiliationActivity::class.java, Intent().putParcelableArrayListExtra("extra_companies_list", companies))
        Screens.view<View>(screen, "field_dialog_action_button").performClick()
        Screens.await { dialogText().contains(screen.getString(R.string.error_wrong_company_code)) }
        assertNull(shadowOf(screen).nextStartedActivity)
    }

    @Test
    fun surveyAndTerritoryHandOnToTheFirstStepLeft() {
        signedIn()
        // The account has no home address yet: both hand back to the addresses step.
        val survey = Screens.start(SignUpGalraTraActivity::class.java)
        Screens.view<View>(survey, "action").performClick()
        assertEquals(SignUpAddressesActivity::class.java.name, next(survey))

        // No territory partner for this account: the welcome screen hands on at once.
        val territory = Screens.start(SignUpWelcomeTerritoryActivity::class.java)
        assertEquals(SignUpAddressesActivity::class.java.name, next(territory))
    }
}
