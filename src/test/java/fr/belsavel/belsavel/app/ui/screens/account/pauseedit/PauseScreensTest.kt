/*
 * Drives the pause screens against a BackendServer started with each test instance and stopped
 * after it; JUnit makes a new instance for every test method, so each test has its own server. One
 * test saves a pause from EditPauseActivity with no dates and expects the no-period toast. The
 * other stores a dated pause on the server and opens PauseEditActivity. It then removes the pause
 * through its confirmation dialog and checks that the server has cleared the start date.
 */
package fr.belsavel.belsavel.app.ui.screens.account.pauseedit

import android.app.AlertDialog
import android.content.DialogInterface
import androidx.core.os.bundleOf
import app.api.ApiClient
import app.api.getUser
import app.api.updateUser
import backend.BackendServer
import fr.belsavel.belsavel.R
import fr.belsavel.belsavel.app.ui.screens.account.AccountScreens
import fr.belsavel.belsavel.app.ui.screens.account.editpause.EditPauseActivity
import fr.belsavel.belsavel.app.ui.views.component.BelsavelPrimaryButton
import fr.belsavel.belsavel.app.ui.views.component.BelsavelSecondaryButton
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast
import start.Screens

/** The pause (vacation) screens: a pause saved with no period, and a pause period shown and removed. */
@RunWith(RobolectricTestRunner::class)
class PauseScreensTest {

    private val server = BackendServer.start()

    @After fun stop() = server.stop()

    @Test
    fun aPauseWithNoPeriodIsSavedAndSaidSo() {
        Screens.signInAndRebuild(server)
        val screen = Screens.start(EditPauseActivity::class.java)
        // The screen has exactly one primary button, and single() fails the test if there are none
        // or several.
        AccountScreens.all(screen, BelsavelPrimaryButton::class.java).single().performClick()
        Screens.await { screen.isFinishing }
        assertEquals(screen.getString(R.string.account_vacation_message_no_period), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun theProfilesPauseIsShownAndRemovedOnConfirm() {
        val api = ApiClient.getInstance(Screens.app)
        // signInAndRebuild runs first, as the argument that supplies the user id, so the update is
        // sent for the user just signed in.
        api.updateUser(bundleOf("pref_pause" to "true", "pref_pause_start" to "2027-01-10", "pref_pause_end" to "2027-01-20"),
            Screens.signInAndRebuild(server).id).getOrThrow()
        Screens.sync()
        val screen = Screens.start(PauseEditActivity::class.java)
        Screens.await { Screens.shown(screen).contains("2027") }
        // The secondary button opens a confirmation dialog, and the next line presses that
        // dialog's positive button.
        AccountScreens.all(screen, BelsavelSecondaryButton::class.java).single().performClick()
        (ShadowAlertDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        Screens.await { screen.isFinishing }
        assertNull(api.getUser().getOrThrow().pauseStartDate)
    }
}
