/*
 * Signs in against a BackendServer, opens the email screen and waits for the profile's email to
 * show. It then taps the screen's button and checks that the screen closes with the confirmation
 * toast.
 */
package fr.belsavel.belsavel.app.ui.screens.account.askemail

import android.view.View
import backend.BackendServer
import fr.belsavel.belsavel.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import start.Screens

/** The email verification screen: the profile's email shown, the link sent and said so. */
@RunWith(RobolectricTestRunner::class)
class AskEmailScreenTest {

    private val server = BackendServer.start()

    @After fun stop() = server.stop()

    @Test
    fun theProfilesEmailIsShownAndTheLinkSent() {
        Screens.signInAndRebuild(server)
        val screen = Screens.start(AskEmailActivity::class.java)
        Screens.await { Screens.shown(screen).contains("ada@example.com") }
        Screens.view<View>(screen, "title_body_primary_button").performClick()
        // The screen finishing marks the tap's work as done, so the toast is read only after that.
        Screens.await { screen.isFinishing }
        assertEquals(screen.getString(R.string.account_validate_mail_phone_mail_toast), ShadowToast.getTextOfLatestToast())
    }
}
