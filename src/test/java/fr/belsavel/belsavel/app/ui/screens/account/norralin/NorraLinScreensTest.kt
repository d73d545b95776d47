package fr.belsavel.belsavel.app.ui.screens.account.norralin

import android.view.View
import backend.BackendServer
import fr.belsavel.belsavel.app.ui.screens.account.norralin.landing.LandingNorraLinActivity
import fr.belsavel.belsavel.app.ui.screens.account.norralin.landing.NorraLinLandingActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import start.Screens

/** The transit pass landing: with no pass on the server, both of its screens show the explanation and no pass list. */
@RunWith(RobolectricTestRunner::class)
class NorraLinScreensTest {

    private val server = BackendServer.start()

    @After fun stop() = server.stop()

    @Test
    fun withNoPassTheLandingShowsTheExplanationAndNoPasses() {
        Screens.signInAndRebuild(server)
        for (cls in listOf(NorraLinLandingActivity::class.java, LandingNorraLinActivity::class.java)) {
            val screen = Screens.start(cls)
            Screens.await { Screens.view<View>(screen, "body_layout").isShown }
            assertEquals(0, Screens.view<android.view.ViewGroup>(screen, "action_card_footer_layout").childCount)
        }
    }
}
