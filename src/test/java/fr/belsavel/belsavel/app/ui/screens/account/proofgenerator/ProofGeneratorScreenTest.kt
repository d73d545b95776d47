package fr.belsavel.belsavel.app.ui.screens.account.proofgenerator

import backend.BackendServer
import fr.belsavel.belsavel.R
import fr.belsavel.belsavel.app.ui.screens.account.AccountScreens
import fr.belsavel.belsavel.app.ui.views.component.BelsavelPrimaryButton
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import start.Screens

/** The carpool proof: a request without its months is refused with a message. */
@RunWith(RobolectricTestRunner::class)
class ProofGeneratorScreenTest {

    private val server = BackendServer.start()

    @After fun stop() = server.stop()

    @Test
    fun aProofWithoutItsMonthsIsRefused() {
        Screens.signInAndRebuild(server)
        val screen = Screens.start(ProofGeneratorActivity::class.java)
        AccountScreens.all(screen, BelsavelPrimaryButton::class.java).single().performClick()
        Screens.await { ShadowToast.getTextOfLatestToast() != null }
        assertEquals(screen.getString(R.string.text_dialog_button_empty), ShadowToast.getTextOfLatestToast())
        assertFalse(screen.isFinishing)
    }
}
