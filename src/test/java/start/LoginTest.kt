package start

import android.view.View
import backend.BackendServer
import fr.belsavel.belsavel.R
import fr.belsavel.belsavel.app.ui.screens.home.HomeActivity
import fr.belsavel.belsavel.app.ui.screens.onboarding.login.login.LoginActivity
import fr.belsavel.belsavel.app.ui.screens.onboarding.securitywall.SecurityWallActivity
import fr.belsavel.belsavel.app.ui.views.component.BelsavelFormTextField
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LoginTest {

    /** Email and password on the login screen, the security wall's code, then home with the user's data. */
    @Test
    fun logsInAndReachesHomeWithTheUsersData() {
        val server = BackendServer.start()
        try {
            Screens.signUp(server, "grace@example.com", "Secret-123", "Grace")
            val login = Screens.start(LoginActivity::class.java)
            Screens.view<BelsavelFormTextField>(login, "form_first").text = "grace@example.com"
            Screens.view<BelsavelFormTextField>(login, "form_second").text = "Secret-123"
            Screens.view<View>(login, "form_third_action").performClick()
            val toWall = Screens.nextStarted(login)
            assertEquals(SecurityWallActivity::class.java.name, toWall.component!!.className)

            val wall = Screens.start(SecurityWallActivity::class.java, toWall)
            // The code, as the app's debug menu fetches it and types it in.
            shadowOf(wall).clickMenuItem(R.id.action_pin_re_send)
            val toHome = Screens.nextStarted(wall)
            assertEquals(HomeActivity::class.java.name, toHome.component!!.className)

            val home = Screens.start(HomeActivity::class.java, toHome)
            Screens.view<View>(home, "tab_four").performClick()
            // The account tab shows the signed-in user's name, read from the server.
            Screens.await { Screens.shown(home).contains("Grace") }
        } finally {
            server.stop()
        }
    }
}
