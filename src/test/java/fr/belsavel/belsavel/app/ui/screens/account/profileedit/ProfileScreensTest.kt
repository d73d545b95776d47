/*
 * Drives the profile screens against a BackendServer started with each test instance and stopped
 * after it, and each test signs in first. The tests edit and save the last name, open the
 * nationality menu, send a gallery picture through cropping to the server, and enter a blank first
 * name. Outcomes are read back through the ApiClient, the popup-menu shadow or the latest toast.
 */
package fr.belsavel.belsavel.app.ui.screens.account.profileedit

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.provider.MediaStore
import androidx.fragment.app.FragmentActivity
import app.api.ApiClient
import app.api.getUser
import backend.BackendServer
import com.yalantis.ucrop.UCropActivity
import de.hdodenhof.circleimageview.CircleImageView
import fr.belsavel.belsavel.R
import fr.belsavel.belsavel.app.ui.screens.account.AccountScreens
import fr.belsavel.belsavel.app.ui.screens.account.editprofile.EditProfileActivity
import fr.belsavel.belsavel.app.ui.views.component.BelsavelDialogButton
import fr.belsavel.belsavel.app.ui.views.component.BelsavelFormTextField
import fr.belsavel.belsavel.app.ui.views.component.BelsavelPrimaryButton
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.robolectric.Shadows.shadowOf
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowPopupMenu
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
        // Waiting for the surname makes sure the form has been filled from the profile before it
        // is edited.
        val screen = Screens.start(ProfileEditActivity::class.java)
        Screens.await { Screens.shown(screen).contains("Lovelace") }
        // formTextField6 is the last-name field, as the server's surname shows below.
        Screens.view<BelsavelFormTextField>(screen, "formTextField6").text = "Byron"
        AccountScreens.all(screen, BelsavelPrimaryButton::class.java).single().performClick()
        Screens.await { screen.isFinishing }
        assertEquals("Byron", ApiClient.getInstance(Screens.app).getUser().getOrThrow().surname)
    }

    /** The nationality picker lists countries alphabetically: a name with an accented initial stands among its letter's. */
    @Test
    fun nationalitiesAreListedAlphabetically() {
        Screens.signInAndRebuild(server)
        val screen = Screens.start(ProfileEditActivity::class.java)
        Screens.await { Screens.shown(screen).contains("Lovelace") }
        // Clicking the field's inner edit text opens the popup menu of countries.
        Screens.view<BelsavelFormTextField>(screen, "mail").editText.performClick()
        val menu = ShadowPopupMenu.getLatestPopupMenu().menu
        // The last item must be Zimbabwe; an accented initial sorted after Z would put its own
        // name last instead.
        assertEquals("Zimbabwe", menu.getItem(menu.size() - 1).title.toString())
    }

    /** A picture chosen from the gallery on the profile form, then cropped, becomes the profile's picture on the server. */
    @Test
    fun aPictureChosenFromTheGalleryIsUploaded() {
        // The signed-in user starts with no picture, so the final await can only pass after an
        // upload.
        assertNull(Screens.signInAndRebuild(server).profilePicture)
        val screen = Screens.start(ProfileEditActivity::class.java)
        Screens.await { Screens.shown(screen).contains("Lovelace") }
        // The first circle image is the picture, and clicking it shows the actions dialog as a
        // child fragment.
        AccountScreens.all(screen, CircleImageView::class.java).first().performClick()
        Screens.idle()
        // The dialog's host fragment is found as the one whose child manager holds the
        // ActionsDialog tag.
        val fragment = (screen as FragmentActivity).supportFragmentManager.fragments.first { it.childFragmentManager.findFragmentByTag("ActionsDialog") != null }
        AccountScreens.all(fragment.childFragmentManager.findFragmentByTag("ActionsDialog")!!.requireView(), BelsavelDialogButton::class.java)
            .single { it.text == screen.getString(R.string.choose_from_gallery) }.performClick()
        val picker = Screens.nextStarted(screen)
        // The gallery is asked for with the system photo-picker action.
        assertEquals(MediaStore.ACTION_PICK_IMAGES, picker.action)
        val file = File(screen.cacheDir, "gallery.png")
        // A real 60 by 60 PNG in the cache gives the cropper a readable image.
        file.outputStream().use { Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        val toCrop = Screens.nextStarted(screen)
        // The crop screen is started with the intent the profile screen sent, and its result is
        // fed back as if it had finished normally.
        val crop = Screens.start(UCropActivity::class.java, toCrop)
        shadowOf(screen).receiveResult(toCrop, shadowOf(crop).resultCode, shadowOf(crop).resultIntent)
        Screens.await { ApiClient.getInstance(Screens.app).getUser().getOrThrow().profilePicture != null }
    }

    @Test
    fun aBlankFirstNameIsRefused() {
        Screens.signInAndRebuild(server)
        val screen = Screens.start(EditProfileActivity::class.java)
        Screens.await { Screens.shown(screen).contains("Ada") }
        // A single space, so the check must treat blank text as empty rather than only text of
        // zero length.
        Screens.view<BelsavelFormTextField>(screen, "descriptionView6").text = " "
        AccountScreens.all(screen, BelsavelPrimaryButton::class.java).single().performClick()
        Screens.await { ShadowToast.getTextOfLatestToast() != null }
        assertEquals(screen.getString(R.string.errInvalidFirstName), ShadowToast.getTextOfLatestToast())
        // The screen stays open after the refusal.
        assertFalse(screen.isFinishing)
    }
}
