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
import org.robolectric.shadows.ShadowPopupMenu
import org.robolectric.shadows.ShadowToast
import fr.belsavel.belsavel.app.ui.views.component.BelsavelFormTextField
import java.util.Calendar
import start.Screens

/** The carpool proof: a request without its months is refused with a message; one with them reaches the server. */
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

    /** January to March of this year, picked from the fields' menus: the server sends the proof of those months to the phone. */
    @Test
    fun aProofOfTheChosenMonthsIsSentToThePhone() {
        val phone = Screens.signInAndRebuild(server).phone!!
        val screen = Screens.start(ProofGeneratorActivity::class.java)
        // The months' menus run from January, the years' from two years back to this year.
        for ((field, item) in listOf("form_field_first" to 0, "form_field_second" to 2, "form_field_third" to 2, "form_field_fourth" to 2)) {
            Screens.view<BelsavelFormTextField>(screen, field).editText.performClick()
            ShadowPopupMenu.getLatestPopupMenu().menu.performIdentifierAction(item, 0)
        }
        AccountScreens.all(screen, BelsavelPrimaryButton::class.java).single().performClick()
        val year = Calendar.getInstance()[Calendar.YEAR]
        Screens.await { server.mails[phone] != null }
        assertEquals("Mobility proof $year-1 to $year-3: 0 carpools, 0 km", server.mails[phone])
        val confirmation = screen.getString(R.string.account_proof_generator_confirmation_dialog_body, phone)
        Screens.await { Screens.dialogs().contains(confirmation) }
    }
}
