/*
 * Tests the public profile, picture and ratings screens as seen by a signed-in Ada. Before each
 * test, Grace is signed up to get her id, then Ada signs in and posts a 4-star rating with the
 * comment "Smooth ride" for Grace. Profile data arrive asynchronously, so the tests wait with
 * Screens.await before checking screen text. One test recreates the ratings screen to check that
 * the retained view model does not list the rating twice.
 */
package fr.belsavel.belsavel.app.ui.screens.publicprofile

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.core.os.bundleOf
import app.api.ApiClient
import app.api.postRating
import backend.BackendServer
import fr.belsavel.belsavel.app.ui.screens.publicprofile.profilepicture.ProfilePictureActivity
import fr.belsavel.belsavel.app.ui.screens.publicprofile.publicprofile.PublicProfileActivity
import fr.belsavel.belsavel.app.ui.screens.publicprofile.ratingslist.RatingsListActivity
import fr.belsavel.belsavel.app.ui.screens.publicprofile.ratingslist.RatingsListViewModel
import androidx.lifecycle.ViewModelProvider
import org.robolectric.Robolectric
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import fr.belsavel.belsavel.R
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import start.Screens

/** A carpooler's public profile, its picture and its ratings, as Ada (signed in) sees Grace's. */
@RunWith(RobolectricTestRunner::class)
class PublicProfileScreensTest {
    private lateinit var server: BackendServer
    private lateinit var graceId: String

    @Before
    fun twoUsers() {
        server = BackendServer.start()
        // Grace is signed in first only to learn her id. Ada's sign-in on the next line replaces
        // her, so Ada is the current user.
        graceId = Screens.signInAndRebuild(server, "grace@example.com", "Grace").id!!
        Screens.signInAndRebuild(server)
        // The rating is posted as Ada, so Grace's profile shows an average of 4.0.
        ApiClient.getInstance(Screens.app).postRating(graceId, bundleOf("rating" to "4", "comment" to "Smooth ride")).getOrThrow()
    }

    @After
    fun stop() = server.stop()

    @Test
    fun profileShowsTheUserAndOpensTheirRatings() {
        val profile = Screens.start(PublicProfileActivity::class.java, Intent().putExtra("extra_user_id", graceId))
        Screens.await { Screens.shown(profile).contains("Grace") && Screens.shown(profile).contains("Rating 4.0") }
        Screens.view<View>(profile, "public_profile_rating").performClick()
        // The screen started with the intent the rating click produced, just as the system would
        // start it.
        val ratings = Screens.start(RatingsListActivity::class.java, Screens.nextStarted(profile))
        Screens.await { Screens.shown(ratings).contains("Smooth ride") }
    }

    /** The ratings turned (recreated, their view model kept): the rating is listed once, not again from the page before. */
    @Test
    fun aRatingIsListedOnceAfterARotation() {
        val profile = Screens.start(PublicProfileActivity::class.java, Intent().putExtra("extra_user_id", graceId))
        Screens.await { Screens.shown(profile).contains("Rating 4.0") }
        Screens.view<View>(profile, "public_profile_rating").performClick()
        // Built through a controller so that recreate can be called on it later.
        val ratings = Robolectric.buildActivity(RatingsListActivity::class.java, Screens.nextStarted(profile)).setup()
        Screens.await { Screens.shown(ratings.get()).contains("Smooth ride") }
        ratings.recreate()
        // The list's view model is scoped to the screen's only fragment. ViewModelProvider on that
        // fragment returns the retained instance, not a new one.
        val viewModel = ViewModelProvider(ratings.get().supportFragmentManager.fragments.single())[RatingsListViewModel::class.java]
        Screens.await { viewModel.page == -987 }
        // Splitting on the comment yields one more piece than there are occurrences. "a Smooth
        // ride b" gives 2 pieces, hence 1.
        assertEquals(1, Screens.shown(ratings.get()).split("Smooth ride").size - 1)
    }

    /** Ada's own profile, which no one has rated; its picture opens in full and closes on a tap. */
    @Test
    fun unratedProfilesPictureOpensInFullAndClosesOnATap() {
        // Without "extra_user_id", the screen shows the signed-in user's own profile.
        val profile = Screens.start(PublicProfileActivity::class.java)
        // Once the server's profile is in (the stored one keeps no score).
        Screens.await { Screens.shown(profile).contains("Ada") && Screens.view<TextView>(profile, "public_profile_rating").text.toString() == profile.getString(R.string.public_profile_no_rating) }
        Screens.view<View>(profile, "public_profile_avatar").performClick()
        val next = Screens.nextStarted(profile)
        assertEquals(ProfilePictureActivity::class.java.name, next.component!!.className)
        val picture = Screens.start(ProfilePictureActivity::class.java, next)
        // Tapping the full-size picture is expected to finish the screen.
        Screens.view<View>(picture, "image_second").performClick()
        assertTrue(picture.isFinishing)
    }

    @Test
    fun unknownUserIsReportedNotFound() {
        Screens.start(PublicProfileActivity::class.java, Intent().putExtra("extra_user_id", "no-such-user"))
        // The not-found report arrives after the server answers, so the test waits for a toast
        // before comparing its text.
        Screens.await { ShadowToast.getTextOfLatestToast() != null }
        assertEquals(Screens.app.getString(fr.belsavel.belsavel.R.string.text_not_found), ShadowToast.getTextOfLatestToast())
    }
}
