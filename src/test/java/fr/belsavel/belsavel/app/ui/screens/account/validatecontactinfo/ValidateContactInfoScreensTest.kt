package fr.belsavel.belsavel.app.ui.screens.account.validatecontactinfo

import android.view.View
import backend.BackendServer
import fr.belsavel.belsavel.R
import fr.belsavel.belsavel.app.ui.screens.account.validatecontactinfo.validateidentitydocuments.ValidateIdentityDocumentsActivity
import fr.belsavel.belsavel.app.ui.screens.account.validatecontactinfo.validatemailphone.ValidateMailActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import start.Screens
import start.storeProfile

/** The user's contact details and documents: what is verified, and asking for each verification. */
@RunWith(RobolectricTestRunner::class)
class ValidateContactInfoScreensTest {

    private lateinit var server: BackendServer

    @Before fun signIn() { server = BackendServer.start(); Screens.signIn(server); Screens.storeProfile() }

    @After fun stop() = server.stop()

    @Test
    fun mailVerificationAsksTheServerForAnEmail() {
        val mail = Screens.start(ValidateMailActivity::class.java)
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
}
