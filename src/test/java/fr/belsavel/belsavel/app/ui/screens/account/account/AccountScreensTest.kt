package fr.belsavel.belsavel.app.ui.screens.account.account

import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import app.model.Challenge
import backend.BackendServer
import fr.belsavel.belsavel.R
import fr.belsavel.belsavel.app.ui.screens.account.AccountScreens
import fr.belsavel.belsavel.app.ui.screens.account.account.challenges.ChallengeAdapter
import fr.belsavel.belsavel.app.ui.screens.account.challenge.ChallengeDetailsActivity
import fr.belsavel.belsavel.app.ui.screens.home.HomeActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import start.Screens

/** The home's account tab and its challenges: the server's challenge listed, its details shown. */
@RunWith(RobolectricTestRunner::class)
class AccountScreensTest {

    private val server = BackendServer.start()

    @After fun stop() = server.stop()

    private fun fragments(manager: FragmentManager): List<Fragment> =
        manager.fragments.flatMap { listOf(it) + fragments(it.childFragmentManager) }

    /** The challenges tab lists the server's challenge; a tap opens its details, which show its title and text. */
    @Test
    fun theAccountTabsChallengesListTheServersChallengeAndOpenItsDetails() {
        Screens.signInAndRebuild(server)
        val home = Screens.start(HomeActivity::class.java)
        Screens.view<View>(home, "tab_four").performClick()
        Screens.await { Screens.shown(home).contains("Ada") }
        val account = fragments(home.supportFragmentManager).filterIsInstance<AccountContainerFragment>().single()
        account.requireView().findViewById<View>(R.id.tab_one)!!.performClick()
        Screens.await { Screens.shown(home).contains("Carpool week") }
        val list = AccountScreens.all(home, RecyclerView::class.java).first { it.adapter is ChallengeAdapter }
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        val toDetails = Screens.nextStarted(home)
        assertEquals("challenge-1", toDetails.getStringExtra(Challenge.EXTRA_CHALLENGE_ID))

        val details = Screens.start(ChallengeDetailsActivity::class.java, toDetails)
        Screens.await { Screens.shown(details).contains("Carpool week") }
        assertTrue(Screens.shown(details).contains("Share five rides this week."))
    }
}
