/*
 * Before each test, on a fresh BackendServer, a second user posts a passenger ride to work and the
 * signed-in user posts a driver ride. The signed-in user then rates the second user 5, and the app
 * syncs. One test opens the favourite user's carpools, sends a request from its round button and
 * checks the match state on the server. The other opens the home screen on its favourites page.
 */
package fr.belsavel.belsavel.app.ui.screens.favoriteusers

import android.content.Intent
import android.view.View
import androidx.core.os.bundleOf
import app.api.ApiClient
import app.api.getMatches
import app.model2.MatchBean.MatchState
import fr.belsavel.belsavel.R
import app.api.postRating
import backend.BackendServer
import fr.belsavel.belsavel.app.ui.screens.favoriteusers.favoriteusermatches.FavoriteUserMatchesActivity
import fr.belsavel.belsavel.app.ui.screens.home.HomeActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import start.Screens

/** Ada's favourite carpoolers: Grace, whom she rated well, and the carpools their rides make together. */
@RunWith(RobolectricTestRunner::class)
class FavoriteUsersScreensTest {
    private lateinit var server: BackendServer
    private lateinit var graceId: String

    @Before
    fun adaAndGraceRideTogether() {
        server = BackendServer.start()
        graceId = Screens.signInAndRebuild(server, "grace@example.com", "Grace").id!!
        // rideToWork posts for whoever signed in last, so the order of sign-ins decides who owns
        // each ride.
        Screens.rideToWork("passenger")
        Screens.signInAndRebuild(server)
        Screens.rideToWork("driver")
        // Posted after the second sign-in, so the rating comes from the signed-in user.
        ApiClient.getInstance(Screens.app).postRating(graceId, bundleOf("rating" to "5", "comment" to "Always on time")).getOrThrow()
        Screens.sync()
    }

    @After
    fun stop() = server.stop()

    /** Grace's carpools with Ada, as the favourites tab opens them: Ada asks the one their rides make, which then awaits Grace. */
    @Test
    fun favoriteCarpoolsShowGraceAndTheirRideTogether() {
        val matches = Screens.start(FavoriteUserMatchesActivity::class.java, Intent().putExtra("extra_user_id", graceId))
        // Waits for both the name and a shown round_button, since the button is clicked right
        // after.
        Screens.await { Screens.shown(matches).contains("Grace") && matches.findViewById<View>(R.id.round_button)?.isShown == true }
        matches.findViewById<View>(R.id.round_button)!!.performClick()
        Screens.await { Screens.shown(matches).contains(matches.getString(R.string.favorite_user_match_state_pendingDemand)) }
        // The two rides must yield exactly one match. After the request it awaits the passenger's
        // approval.
        val match = ApiClient.getInstance(Screens.app).getMatches(null).getOrThrow().single()
        assertEquals(MatchState.waiting_passenger_approval, match.matchState)
    }

    @Test
    fun homesFavouritesTabShowsGracesCardByName() {
        // Page index 2 is where the test expects the favourite user's card.
        val home = Screens.start(HomeActivity::class.java, Intent().putExtra("extra_view_pager_position_home", 2))
        Screens.await { Screens.shown(home).contains("Grace") }
    }
}
