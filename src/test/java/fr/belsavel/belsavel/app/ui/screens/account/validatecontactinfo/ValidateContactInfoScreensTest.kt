package fr.belsavel.belsavel.app.ui.screens.account.validatecontactinfo

import android.app.Activity
import android.content.Intent
import android.os.Looper
import java.time.Duration
import android.view.View
import androidx.core.os.bundleOf
import app.api.ApiClient
import app.api.getCompaniesList
import app.api.postUserPartner
import app.data.models.UserPartnerBean
import com.airbnb.lottie.LottieAnimationView
import com.ixsafen.android.sdk.capture.IxsafenCaptureActivity
import com.ixsafen.android.sdk.capture.utils.CountryCode
import fr.belsavel.belsavel.app.ui.views.component.BelsavelFormTextField
import java.util.GregorianCalendar
import org.robolectric.Shadows.shadowOf
import backend.BackendServer
import fr.belsavel.belsavel.R
import fr.belsavel.belsavel.app.ui.screens.account.validatecontactinfo.tutorialvalidateidentitydocuments.TutorialValidateIdentityDocumentsActivity
import fr.belsavel.belsavel.app.ui.screens.account.validatecontactinfo.validatedriverlicense.ValidateDriverLicenseActivity
import fr.belsavel.belsavel.app.ui.screens.account.validatecontactinfo.validatedriverlicensefindnumber.ValidateDriverLicenseFindNumberActivity
import fr.belsavel.belsavel.app.ui.screens.account.validatecontactinfo.validateidentitydocuments.ValidateIdentityDocumentsActivity
import fr.belsavel.belsavel.app.ui.screens.account.validatecontactinfo.validatemailphone.ValidateMailActivity
import fr.belsavel.belsavel.app.ui.screens.account.validatecontactinfo.validatemailphone.ValidateMailPartnerActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import start.Screens

/** The user's contact details and documents: what is verified, and asking for each verification. */
@RunWith(RobolectricTestRunner::class)
class ValidateContactInfoScreensTest {

    private lateinit var server: BackendServer

    @Before fun signIn() { server = BackendServer.start(); Screens.signInAndRebuild(server) }

    @After fun stop() = server.stop()

    @Test
    fun mailVerificationAsksTheServerForAnEmail() {
        val mail = Screens.start(ValidateMailActivity::class.java)
        Screens.view<View>(mail, "title_body_primary_button").performClick()
        Screens.await { mail.isFinishing }
        assertEquals(mail.getString(R.string.account_validate_mail_phone_mail_toast), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun companyEmailVerificationAsksTheServerForAnEmail() {
        val company = ApiClient.getInstance(Screens.app).getCompaniesList(bundleOf(), true).getOrThrow().single()
        val joined = ApiClient.getInstance(Screens.app).postUserPartner(bundleOf("partner_uuid" to company.id, "email" to "ada@works.example")).getOrThrow()
        val mail = Screens.start(ValidateMailPartnerActivity::class.java, Intent().putExtra(UserPartnerBean.EXTRA_USER_PARTNER_ID, joined.id))
        Screens.view<View>(mail, "title_body_primary_button").performClick()
        Screens.await { mail.isFinishing }
        assertEquals(mail.getString(R.string.account_validate_mail_phone_mail_toast), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun identityDocumentsWithoutPicturesAreRefused() {
        val documents = Screens.start(ValidateIdentityDocumentsActivity::class.java)
        Screens.view<View>(documents, "field_dialog_action_button").performClick()
        Screens.idle()
        assertEquals(documents.getString(R.string.photo_validation_error), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun driverLicenseGoesThroughTheCaptureFlowToTheServersCheck() {
        val form = Screens.start(ValidateDriverLicenseActivity::class.java)
        for ((field, value) in listOf("form_scroll2_email_field" to "Lovelace", "form_scroll2_phone_field" to "Ada", "email_field" to "123456789012"))
            Screens.view<BelsavelFormTextField>(form, field).text = value
        // What the date and country pickers leave on their fields.
        Screens.view<View>(form, "form_scroll2_name_field").tag = GregorianCalendar(1990, 4, 4).time
        Screens.view<View>(form, "form_screen2_name_field").tag = CountryCode.FR
        Screens.view<View>(form, "field_dialog_action_button").performClick()
        val toCapture = Screens.nextStarted(form)
        val capture = Screens.start(IxsafenCaptureActivity::class.java, toCapture)
        shadowOf(form).receiveResult(toCapture, shadowOf(capture).resultCode, shadowOf(capture).resultIntent)
        Screens.await { form.isFinishing }
    }

    @Test
    fun driverLicenseFormShowsWhereItsNumberStands() {
        val form = Screens.start(ValidateDriverLicenseActivity::class.java)
        Screens.view<View>(form, "form_scroll2_cancel_button").performClick()
        val help = Screens.start(ValidateDriverLicenseFindNumberActivity::class.java, Screens.nextStarted(form))
        assertTrue(Screens.shown(help).contains(help.getString(R.string.validate_driver_license_find_number_body)))
    }

    @Test
    fun identityDocumentsTutorialStepsThroughToItsEnd() {
        val tutorial = Screens.start(TutorialValidateIdentityDocumentsActivity::class.java)
        val next = Screens.view<View>(tutorial, "action")
        Screens.await { Screens.view<LottieAnimationView>(tutorial, "loading_animation").composition != null }
        // Five steps after the first, each one's button waiting for its animation.
        repeat(6) {
            Screens.await { next.isEnabled }
            next.performClick()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11))
        }
        assertTrue(tutorial.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(tutorial).resultCode)
    }
}
