package fr.belsavel.belsavel.app.ui.screens.account.profileedit

import app.api.ApiClient
import app.api.getUser
import backend.BackendServer
import fr.belsavel.belsavel.R
import fr.belsavel.belsavel.app.ui.screens.account.AccountScreens
import fr.belsavel.belsavel.app.ui.screens.account.editprofile.EditProfileActivity
import fr.belsavel.belsavel.app.ui.views.component.BelsavelFormTextField
import fr.belsavel.belsavel.app.ui.views.component.BelsavelPrimaryButton
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import start.Screens

/** The profile forms: the signed-in user's profile shown, an edited name saved, a blank one refused. */
@RunWith(RobolectricTestRunner::class)
class ProfileScreensTest {

    private val server = BackendServer.start()

    @After fun stop() = server.stop()

    @Test
    fun theProfileIsShownAndAnEditedLastNameIsSaved() {
        Screens.signInAndRebuild(server)
        val screen = Screens.start(ProfileEditActivity::class.java)
        Screens.await { Screens.shown(screen).contains("Lovelace") }
        Screens.view<BelsavelFormTextField>(screen, "formTextField6").text = "Byron"
        AccountScreens.all(screen, BelsavelPrimaryButton::class.java).single().performClick()
        Screens.await { screen.isFinishing }
        assertEquals("Byron", ApiClient.getInstance(Screens.app).getUser().getOrThrow().surname)
    }

    @Test
    fun aBlankFirstNameIsRefused() {
        Screens.signInAndRebuild(server)
        val screen = Screens.start(EditProfileActivity::class.java)
        Screens.await { Screens.shown(screen).contains("Ada") }
        Screens.view<BelsavelFormTextField>(screen, "descriptionView6").text = " "
        AccountScreens.all(screen, BelsavelPrimaryButton::class.java).single().performClick()
        Screens.await { ShadowToast.getTextOfLatestToast() != null }
        assertEquals(screen.getString(R.string.errInvalidFirstName), ShadowToast.getTextOfLatestToast())
        assertFalse(screen.isFinishing)
    }
}
