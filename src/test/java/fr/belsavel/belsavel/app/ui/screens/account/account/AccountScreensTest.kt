/*
 * Drives the home screen's account tab against a BackendServer started for each test and stopped
 * after it. Each test signs in, opens a screen through the Screens helpers, clicks tabs or rows,
 * and then waits with Screens.await until the expected text or fragment state appears, because the
 * data loads after the click. Fragments are found by walking every fragment manager from the
 * activity down, because the account tabs sit inside other fragments.
 */
package fr.belsavel.belsavel.app.ui.screens.account.account

import android.content.Intent
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import androidx.core.os.bundleOf
import app.analytics2.ConnectionManager.HttpMethod
import app.api.ApiClient
import app.model.Challenge
import core.AppEntryPoint
import backend.BackendServer
import fr.belsavel.belsavel.R
import fr.belsavel.belsavel.app.ui.screens.account.AccountScreens
import fr.belsavel.belsavel.app.ui.screens.account.account.challenges.ChallengeAdapter
import fr.belsavel.belsavel.app.ui.screens.account.account.common.AccountCommonFragment
import fr.belsavel.belsavel.app.ui.screens.account.challenge.ChallengeDetailsActivity
import fr.belsavel.belsavel.app.ui.screens.home.HomeActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import start.Screens

/** The home's account tab: its goals, statistics and challenges as the server gives them. */
@RunWith(RobolectricTestRunner::class)
class AccountScreensTest {

    /**
     * JUnit makes a new instance for each test, so each test gets a fresh server and no accounts
     * or data carry over.
     */
    private val server = BackendServer.start()

    @After fun stop() = server.stop()

    /**
     * Lists each fragment before its children, depth first through every childFragmentManager. A
     * manager's fragments list holds only its own fragments, not nested ones.
     */
    private fun fragments(manager: FragmentManager): List<Fragment> =
        manager.fragments.flatMap { listOf(it) + fragments(it.childFragmentManager) }

    /** The challenges tab lists the server's challenge; a tap opens its details, which show its title and text. */
    @Test
    fun theAccountTabsChallengesListTheServersChallengeAndOpenItsDetails() {
        Screens.signInAndRebuild(server)
        val home = Screens.start(HomeActivity::class.java)
        Screens.view<View>(home, "tab_four").performClick()
        // Waits for the profile's first name, so the account tab has loaded before its container
        // fragment is looked up.
        Screens.await { Screens.shown(home).contains("Ada") }
        // single fails the test if the container is missing or is there twice.
        val account = fragments(home.supportFragmentManager).filterIsInstance<AccountContainerFragment>().single()
        account.requireView().findViewById<View>(R.id.tab_one)!!.performClick()
        Screens.await { Screens.shown(home).contains("Carpool week") }
        // Picks the RecyclerView whose adapter is a ChallengeAdapter, since the screen may hold
        // other lists.
        val list = AccountScreens.all(home, RecyclerView::class.java).first { it.adapter is ChallengeAdapter }
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        val toDetails = Screens.nextStarted(home)
        // The tapped row's intent carries the challenge's id, and the details screen is then
        // started with that same intent.
        assertEquals("challenge-1", toDetails.getStringExtra(Challenge.EXTRA_CHALLENGE_ID))

        val details = Screens.start(ChallengeDetailsActivity::class.java, toDetails)
        Screens.await { Screens.shown(details).contains("Carpool week") }
        assertTrue(Screens.shown(details).contains("Share five rides this week."))
    }

    /** Goals list the server's goal; statistics count the godchild who entered the user's referral code. */
    @Test
    fun goalsAndStatisticsShowTheServersFigures() {
        val grace = Screens.signUp(server, "grace@example.com", firstName = "Grace")
        val ada = Screens.signInAndRebuild(server)
        // The promo code is posted as the second account. The session token is swapped to that
        // account and then back, before the sync and the screens that follow.
        val prefs = AppEntryPoint.get(Screens.app).sessionPrefs()
        val adaToken = prefs.token
        prefs.setToken(grace)
        ApiClient.getInstance(Screens.app).request("/promo_codes/", HttpMethod.POST, bundleOf("code" to ada.maidenName)).getOrThrow()
        prefs.setToken(adaToken)
        Screens.sync()

        val home = Screens.start(HomeActivity::class.java)
        Screens.view<View>(home, "tab_four").performClick()
        Screens.await { Screens.shown(home).contains("Ada") }
        val account = fragments(home.supportFragmentManager).filterIsInstance<AccountContainerFragment>().single()
        account.requireView().findViewById<View>(R.id.tab_three)!!.performClick()
        Screens.await { Screens.shown(home).contains("\"First carpool\"") }
        account.requireView().findViewById<View>(R.id.tab_four)!!.performClick()
        Screens.await { Screens.shown(home).contains("\"1 godchild\"") && Screens.shown(home).contains("\"0 carpools\"") }
    }

    /** Home opened again on the account tab (as a notification's intent does) replaces its screen: the old account tabs go with it. */
    @Test
    fun homeReopenedOnTheAccountTabDropsTheOldTabs() {
        Screens.signInAndRebuild(server)
        val onAccount = Intent(Screens.app, HomeActivity::class.java).putExtra("extra_view_pager_position_home", 3)
        val controller = Robolectric.buildActivity(HomeActivity::class.java, onAccount).setup()
        fun common() = fragments(controller.get().supportFragmentManager).filterIsInstance<AccountCommonFragment>()
        // Waits until the first AccountCommonFragment is resumed, so it exists before the new
        // intent arrives.
        Screens.await { common().any { it.isResumed } }
        val old = common().single()
        // Delivers the same intent to the running activity, as a second launch of home does.
        controller.newIntent(onAccount)
        // Compares by identity: the wait ends only when a different instance is resumed.
        Screens.await { common().any { it !== old && it.isResumed } }
        assertFalse(old.isAdded)
    }
}
