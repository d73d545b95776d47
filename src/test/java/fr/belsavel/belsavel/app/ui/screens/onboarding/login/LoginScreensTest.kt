/*
 * Drives the login, forgotten email, forgotten password and reset password activities end to end
 * against a BackendServer that is started per test and stopped after it. Each test signs an
 * account up on the server, starts a screen with the Screens helpers, fills views found by
 * resource name and clicks. It then waits with Screens.await for a dialog, a finishing screen or a
 * started activity. Refusals show as an error dialog and no next activity; the full reset test
 * follows the mailed link through the launcher into the reset screen and on to a sign-in.
 */
package fr.belsavel.belsavel.app.ui.screens.onboarding.login

import android.content.Intent
import android.net.Uri
import android.view.View
import backend.BackendServer
import fr.belsavel.belsavel.R
import fr.belsavel.belsavel.app.ui.screens.onboarding.login.forgottenemail.ForgottenEmailActivity
import fr.belsavel.belsavel.app.ui.screens.onboarding.login.forgottenpassword.ForgottenPasswordActivity
import fr.belsavel.belsavel.app.ui.screens.onboarding.login.login.LoginActivity
import fr.belsavel.belsavel.app.ui.screens.onboarding.login.resetpassword.ResetPasswordActivity
import fr.belsavel.belsavel.app.ui.screens.home.HomeActivity
import fr.belsavel.belsavel.app.ui.screens.onboarding.securitywall.SecurityWallActivity
import fr.belsavel.belsavel.app.ui.views.component.BelsavelFormPhone
import fr.belsavel.belsavel.app.ui.views.component.BelsavelFormTextField
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import start.Screens

/** Login, forgotten email, forgotten password and reset password against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class LoginScreensTest {
    /**
     * A new server per test instance, so accounts and mails from one test never reach another.
     */
    private val server = BackendServer.start()

    @After
    fun stop() = server.stop()

    @Test
    fun wrongPasswordIsRefusedWithAnErrorAndNoSecurityWall() {
        // The account exists, so only the password differs from the one signed up.
        Screens.signUp(server, "grace@example.com", "Secret-123")
        val login = Screens.start(LoginActivity::class.java)
        Screens.view<BelsavelFormTextField>(login, "form_first").text = "grace@example.com"
        Screens.view<BelsavelFormTextField>(login, "form_second").text = "Wrong-456"
        Screens.view<View>(login, "form_third_action").performClick()

        // Waits until the global error message appears among the shown dialogs.
        Screens.await { Screens.dialogs().contains(login.getString(R.string.text_errorGlobalMessage)) }
        // No activity started means the login never went on, to the security wall or anywhere
        // else.
        assertNull(shadowOf(login).nextStartedActivity)
    }

    @Test
    fun forgottenEmailSendsTheAccountsPhoneAndCloses() {
        Screens.signUp(server, "grace@example.com")
        val screen = Screens.start(ForgottenEmailActivity::class.java)
        Screens.view<BelsavelFormPhone>(screen, "phone_form_phone_field").setPhoneNumber("+33612345678")
        Screens.view<View>(screen, "form_actions_action_button").performClick()

        // Success shows as the screen finishing, followed by the confirmation toast.
        Screens.await { screen.isFinishing }
        assertEquals(screen.getString(R.string.forgotten_email_toast), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun resetWithAnUnknownCodeSaysTheLinkExpired() {
        Screens.signUp(server, "grace@example.com")
        // As the reset link's route sends it: the code and the account.
        val screen = Screens.start(ResetPasswordActivity::class.java, Intent().putExtra("r", "000000").putExtra("u", "grace@example.com"))
        Screens.view<BelsavelFormTextField>(screen, "text_field").text = "Newer-789"
        Screens.view<View>(screen, "form_actions_action_button").performClick()

        Screens.await { Screens.dialogs().contains(screen.getString(R.string.RESET_CODE_EXPIRED)) }
        // The expired-link dialog is the only outcome; no screen opens after it.
        assertNull(shadowOf(screen).nextStartedActivity)
    }

    @Test
    fun forgottenPasswordIsResetThroughTheMailedLinkAndTheNewOneLogsIn() {
        Screens.signUp(server, "grace@example.com")
        // As the login screen sends it, with the email typed there.
        val forgotten = Screens.start(ForgottenPasswordActivity::class.java, Intent().putExtra("extra_email", "grace@example.com"))
        Screens.view<View>(forgotten, "form_actions_action_button").performClick()
        // The request succeeded once the screen closes itself and shows its toast.
        Screens.await { forgotten.isFinishing }
        assertEquals(forgotten.getString(R.string.forgotten_password_toast), ShadowToast.getTextOfLatestToast())
        // The mailed link, opened as the host opens it: on the launcher, whose link router hands on to the reset.
        val link = Uri.parse(Screens.app.getString(R.string.scheme) + "://" + server.mails.getValue("grace@example.com"))
        // HomeActivity receives the VIEW intent and routes it; the intent it starts is used as it
        // is to open ResetPasswordActivity.
        val launcher = Screens.start(HomeActivity::class.java, Intent(Intent.ACTION_VIEW, link))
        val reset = Screens.start(ResetPasswordActivity::class.java, Screens.nextStarted(launcher))
        Screens.view<BelsavelFormTextField>(reset, "text_field").text = "Newer-789"
        Screens.view<View>(reset, "form_actions_action_button").performClick()
        // Signed in with the new password: on to the security wall.
        Screens.await { shadowOf(reset).nextStartedActivity?.component?.className == SecurityWallActivity::class.java.name }
    }
}
