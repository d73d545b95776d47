/*
 * Exercises the contact-verification screens against a BackendServer that is started and signed
 * into before each test and stopped after it. Tests start screens through Screens, click views
 * found by resource name, and either wait on toasts and finishing or replay a started activity's
 * result with receiveResult, as the framework would. Outcomes are checked through ApiClient
 * against the server, whose mails map holds each sent message so a code can be cut from its link.
 * Helpers open link targets, join a company, and feed pictures through the gallery and crop
 * screens.
 */
package fr.belsavel.belsavel.app.ui.screens.account.validatecontactinfo

import android.app.Activity
import android.content.Intent
import android.os.Parcelable
import android.os.Looper
import java.time.Duration
import android.view.View
import androidx.core.os.bundleOf
import app.api.ApiClient
import app.api.getCompaniesList
import app.api.getEmailVerificationCode
import app.api.getPartnerEmailVerificationCode
import app.api.getUser
import app.data.models.UserMeBean
import app.data.models.UserMeBean.ContactType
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
import fr.belsavel.belsavel.app.ui.screens.account.validatecontactinfo.validatemailphone.ValidatePhoneActivity
import fr.belsavel.belsavel.app.ui.screens.account.validatecontactinfo.validatecontactinfo.ValidateContactInfoActivity
import fr.belsavel.belsavel.app.ui.screens.account.partners.company.company.CompanyActivity
import fr.belsavel.belsavel.app.ui.screens.onboarding.securitywall.SecurityWallActivity
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.view.MotionEvent
import android.view.ViewGroup
import android.widget.NumberPicker
import androidx.fragment.app.FragmentActivity
import app.analytics2.ConnectionManager.HttpMethod
import com.yalantis.ucrop.UCropActivity
import fr.belsavel.belsavel.app.ui.views.component.BelsavelFormPicture
import java.io.File
import java.net.URL
import org.json.JSONArray
import org.robolectric.shadows.ShadowPopupMenu
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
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

    /**
     * Assigned in signIn, so every test gets a fresh server and session.
     */
    private lateinit var server: BackendServer

    /**
     * The server must run before signing in, since signInAndRebuild talks to it.
     */
    @Before fun signIn() { server = BackendServer.start(); Screens.signInAndRebuild(server) }

    @After fun stop() = server.stop()

    /**
     * A getter defers the lookup to each use, after signIn has run, rather than at construction.
     */
    private val api get() = ApiClient.getInstance(Screens.app)

    /** What the mail's link opens, as the app's link router builds it: the contact screen with the link's code. */
    private fun openEmailLink(code: String) = Screens.start(ValidateContactInfoActivity::class.java,
        Intent().putExtra("extra_verification_type", ContactType.email as Parcelable).putExtra("c", code))

    /**
     * The button sends the mail and closes the screen with a toast; the link's code then marks the
     * email verified.
     */
    @Test
    fun mailVerificationShowsTheAddressSendsTheLinkAndItsCodeVerifiesTheEmail() {
        val mail = Screens.start(ValidateMailActivity::class.java)
        Screens.await { Screens.shown(mail).contains("ada@example.com") }
        Screens.view<View>(mail, "title_body_primary_button").performClick()
        Screens.await { mail.isFinishing }
        assertEquals(mail.getString(R.string.account_validate_mail_phone_mail_toast), ShadowToast.getTextOfLatestToast())
        // Everything after the first "c=" is taken as the code, so this relies on the user mail's
        // link ending with it.
        val info = openEmailLink(server.mails.getValue("ada@example.com").substringAfter("c="))
        Screens.await { ShadowToast.getTextOfLatestToast() == info.getString(R.string.email_verified) }
        // available is the profile's verified-email flag.
        assertTrue(api.getUser().getOrThrow().available)
    }

    @Test
    fun wrongEmailCodeIsRefused() {
        api.getEmailVerificationCode().getOrThrow()
        val code = server.mails.getValue("ada@example.com").substringAfter("c=")
        // The code plus one, wrapped and zero-padded to four digits, always differs from a
        // four-digit code: "0042" becomes "0043" and "9999" becomes "0000".
        val info = openEmailLink(String.format("%04d", (code.toInt() + 1) % 10000))
        Screens.await { ShadowToast.getTextOfLatestToast() == info.getString(R.string.verification_error) }
        assertFalse(api.getUser().getOrThrow().available)
    }

    @Test
    fun phoneVerificationShowsTheNumberAndTheSecurityWallTakesTheTextedCode() {
        val phone = Screens.start(ValidatePhoneActivity::class.java)
        // The number appears grouped in pairs separated by non-breaking spaces.
        Screens.await { Screens.shown(phone).contains("06\u00A012\u00A034\u00A056\u00A078") }
        Screens.view<View>(phone, "title_body_primary_button").performClick()
        val toWall = Screens.nextStarted(phone)
        val wall = Screens.start(SecurityWallActivity::class.java, toWall)
        // The code, as the app's debug menu fetches it from the server and types it in.
        shadowOf(wall).clickMenuItem(R.id.action_pin_re_send)
        // The wall finishes only once the code it typed was accepted.
        Screens.await { wall.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(wall).resultCode)
        // The wall's OK result is handed back to the phone screen, which then finishes.
        shadowOf(phone).receiveResult(toWall, shadowOf(wall).resultCode, null)
        assertTrue(phone.isFinishing)
    }

    @Test
    fun phoneCodeAskedDuringMaintenanceShowsItAndOpensNoWall() {
        val phone = Screens.start(ValidatePhoneActivity::class.java)
        // Maintenance is switched on after the screen has loaded, so only the code request meets
        // it.
        server.maintenance = true
        Screens.view<View>(phone, "title_body_primary_button").performClick()
        Screens.await { ShadowToast.getTextOfLatestToast() == phone.getString(R.string.error_there_is_a_maintenance) }
        // No wall is started when the request fails.
        assertNull(shadowOf(phone).nextStartedActivity)
    }

    /** The user joins the stand-in's company with a work email, then the app's sync brings the membership in. */
    private fun joinCompany(): UserPartnerBean {
        // single() requires the server to list exactly one company.
        val company = api.getCompaniesList(bundleOf(), true).getOrThrow().single()
        return api.postUserPartner(bundleOf("partner_uuid" to company.id, "email" to "ada@works.example")).getOrThrow()
            .also { Screens.sync() }
    }

    /** The company screen, opened as the app's link router opens the mailed link with its code. */
    private fun openCompanyLink(joined: UserPartnerBean, code: String) = Screens.start(CompanyActivity::class.java,
        Intent().putExtra(UserPartnerBean.EXTRA_USER_PARTNER_ID, joined.id).putExtra("c", code).putExtra("from", "url_scheme"))

    @Test
    fun companyEmailVerificationShowsTheAddressSendsTheLinkAndItsCodeValidatesTheMembership() {
        // The membership starts out waiting for its email to be verified.
        val joined = joinCompany()
        val mail = Screens.start(ValidateMailPartnerActivity::class.java, Intent().putExtra(UserPartnerBean.EXTRA_USER_PARTNER_ID, joined.id))
        Screens.await { Screens.shown(mail).contains("ada@works.example") }
        Screens.view<View>(mail, "title_body_primary_button").performClick()
        Screens.await { mail.isFinishing }
        // The company link carries more parameters after the code, so it is cut at the first "&".
        openCompanyLink(joined, server.mails.getValue("ada@works.example").substringAfter("c=").substringBefore("&"))
        // Polled because the screen verifies the code asynchronously.
        Screens.await { api.getUser().getOrThrow().contacts.single().verificationState == UserPartnerBean.VerificationState.validated }
    }

    @Test
    fun wrongCompanyEmailCodeIsRefused() {
        val joined = joinCompany()
        api.getPartnerEmailVerificationCode(bundleOf("user_partner_uuid" to joined.id)).getOrThrow()
        val code = server.mails.getValue("ada@works.example").substringAfter("c=").substringBefore("&")
        // Same one-up, zero-padded code as the email case, so it never matches.
        val company = openCompanyLink(joined, String.format("%04d", (code.toInt() + 1) % 10000))
        Screens.await { ShadowToast.getTextOfLatestToast() == company.getString(R.string.checking_expired_code) }
        // A refused code leaves the membership waiting.
        assertEquals(UserPartnerBean.VerificationState.waiting, api.getUser().getOrThrow().contacts.single().verificationState)
    }

    @Test
    fun identityDocumentsWithoutPicturesAreRefused() {
        val documents = Screens.start(ValidateIdentityDocumentsActivity::class.java)
        Screens.view<View>(documents, "field_dialog_action_button").performClick()
        // Idling lets the posted validation run before the toast is read.
        Screens.idle()
        assertEquals(documents.getString(R.string.photo_validation_error), ShadowToast.getTextOfLatestToast())
    }

    /** The gallery's picture of [width] x [height] picked for [picture] with its button, then cropped. */
    private fun pickPicture(screen: Activity, picture: BelsavelFormPicture, width: Int, height: Int) {
        // The file name carries the size, so the front and back pictures are distinct files.
        val file = File(screen.cacheDir, "gallery-$width-$height.png")
        file.outputStream().use { Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        picture.getChildAt(2).performClick() // its button, under its title and picture
        // The gallery's pick is answered with the file's Uri, which starts the crop screen next.
        shadowOf(screen).receiveResult(Screens.nextStarted(screen), Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        val toCrop = Screens.nextStarted(screen)
        val crop = Screens.start(UCropActivity::class.java, toCrop)
        // The crop screen is run for real and its own result is replayed to the documents screen.
        shadowOf(screen).receiveResult(toCrop, shadowOf(crop).resultCode, shadowOf(crop).resultIntent)
    }

    /**
     * An identity card's two sides picked on the documents screen, with the names and birth date typed and picked:
     * the server keeps the fields and both pictures as picked, and the contact screen shows the documents in processing.
     */
    @Test
    fun identityDocumentsPickedOnTheirScreenAreStoredAndShownSent() {
        val documents = Screens.start(ValidateIdentityDocumentsActivity::class.java)
        Screens.view<BelsavelFormTextField>(documents, "picture_form_name_field").editText.performClick()
        ShadowPopupMenu.getLatestPopupMenu().menu.performIdentifierAction(0, 0) // the first acceptable document
        val fields = Screens.view<ViewGroup>(documents, "content_row")
        (fields.getChildAt(0) as BelsavelFormTextField).editText.setText("Ada")
        (fields.getChildAt(1) as BelsavelFormTextField).editText.setText("Lovelace")
        val birthDate = (fields.getChildAt(2) as BelsavelFormTextField).editText
        // A synthetic ACTION_UP at the origin is dispatched to the date field; idling then lets
        // the fragment tagged "datePicker" appear.
        birthDate.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0f, 0f, 0))
        Screens.idle()
        val picker = (documents as FragmentActivity).supportFragmentManager.findFragmentByTag("datePicker")!!.requireView()
        // The third wheel takes the year, later checked as the first four characters of
        // birth_date.
        picker.findViewById<NumberPicker>(R.id.number_picker_3)!!.value = 1990
        picker.findViewById<View>(R.id.primary_button)!!.performClick()
        // The first picture's button opens the tutorial, gone through to its end.
        Screens.view<BelsavelFormPicture>(documents, "front_picture").getChildAt(2).performClick()
        val tutorial = Screens.nextStarted(documents)
        assertEquals(TutorialValidateIdentityDocumentsActivity::class.java.name, tutorial.component?.className)
        // An OK result from the tutorial lets the picture button proceed to the gallery on the
        // next clicks.
        shadowOf(documents).receiveResult(tutorial, Activity.RESULT_OK, null)
        pickPicture(documents, Screens.view(documents, "front_picture"), 64, 40)
        pickPicture(documents, Screens.view(documents, "back_picture"), 48, 30)
        Screens.view<View>(documents, "field_dialog_action_button").performClick()
        Screens.await { documents.isFinishing }
        // GET /kyc/ returns a JSON array whose first element is the submission just made.
        val stored = JSONArray(api.request("/kyc/", HttpMethod.GET).getOrThrow().responseBody).getJSONObject(0)
        assertEquals(listOf("Ada", "Lovelace", "1990"), listOf(stored.getString("first_name"), stored.getString("last_name"), stored.getString("birth_date").take(4)))
        val pictures = stored.getJSONArray("pictures")
        // Each stored picture URL is downloaded and decoded to check its pixel size.
        val sizes = (0 until pictures.length()).map { URL(pictures.getString(it)).readBytes() }
            .map { BitmapFactory.decodeByteArray(it, 0, it.size).let { bitmap -> bitmap.width to bitmap.height } }
        // Front then back, at the sizes written, so the crop screen passed both pictures through
        // unresized.
        assertEquals(listOf(64 to 40, 48 to 30), sizes)
        val contact = Screens.start(ValidateContactInfoActivity::class.java)
        Screens.await { Screens.shown(contact).contains(contact.getString(R.string.identity_in_processing)) }
    }

    /** The licence's details, then its capture: the server keeps the licence and the profile's licence awaits validation. */
    @Test
    fun driverLicenseCapturedIsStoredOnTheServer() {
        val form = Screens.start(ValidateDriverLicenseActivity::class.java)
        // Per the assertion below, the value typed in validate_driver_license_email_field comes
        // back as last_name and the one in validate_driver_license_phone_field as first_name.
        for ((field, value) in listOf("validate_driver_license_email_field" to "Lovelace", "validate_driver_license_phone_field" to "Ada", "email_field" to "123456789012"))
            Screens.view<BelsavelFormTextField>(form, field).text = value
        // What the date and country pickers leave on their fields.
        Screens.view<View>(form, "form_scroll2_name_field").tag = GregorianCalendar(1990, 4, 4).time
        Screens.view<View>(form, "form_screen2_name_field").tag = CountryCode.FR
        Screens.view<View>(form, "field_dialog_action_button").performClick()
        val toCapture = Screens.nextStarted(form)
        // The capture screen is run for real and its result replayed to the form.
        val capture = Screens.start(IxsafenCaptureActivity::class.java, toCapture)
        shadowOf(form).receiveResult(toCapture, shadowOf(capture).resultCode, shadowOf(capture).resultIntent)
        Screens.await { form.isFinishing }
        val licence = JSONArray(api.request("/driver_license/", HttpMethod.GET).getOrThrow().responseBody).getJSONObject(0)
        // CountryCode.FR is stored as "fr".
        assertEquals(listOf("Ada", "Lovelace", "123456789012", "fr"),
            listOf("first_name", "last_name", "driver_license_number", "driver_license_country").map { licence.getString(it) })
        // A sent licence moves the profile's identity status to validation_asked.
        assertEquals(UserMeBean.KycStatus.validation_asked, api.getUser().getOrThrow().identityStatus)
    }

    @Test
    fun driverLicenseFormShowsWhereItsNumberStands() {
        val form = Screens.start(ValidateDriverLicenseActivity::class.java)
        // The cancel button is the one that opens the help screen.
        Screens.view<View>(form, "validate_driver_license_cancel_button").performClick()
        val help = Screens.start(ValidateDriverLicenseFindNumberActivity::class.java, Screens.nextStarted(form))
        assertTrue(Screens.shown(help).contains(help.getString(R.string.validate_driver_license_find_number_body)))
    }

    @Test
    fun identityDocumentsTutorialStepsThroughToItsEnd() {
        val tutorial = Screens.start(TutorialValidateIdentityDocumentsActivity::class.java)
        val next = Screens.view<View>(tutorial, "action")
        // The first click needs the animation's composition loaded.
        Screens.await { Screens.view<LottieAnimationView>(tutorial, "loading_animation").composition != null }
        // Five steps after the first, each one's button waiting for its animation.
        repeat(6) {
            Screens.await { next.isEnabled }
            next.performClick()
            // Advancing the main looper's clock by eleven seconds lets each step's animation
            // finish and re-enable the button.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11))
        }
        assertTrue(tutorial.isFinishing)
        // Going through the last step finishes the tutorial with RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(tutorial).resultCode)
    }
}
