package fr.belsavel.belsavel.app.ui.screens.account.sponsorship

import backend.BackendServer
import fr.belsavel.belsavel.app.ui.screens.account.AccountScreens
import fr.belsavel.belsavel.app.ui.screens.account.sponsorship.sponsorship.SponsorshipActivity
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import start.Screens

/** The sponsorship screen shows the user's referral code from the server. */
@RunWith(RobolectricTestRunner::class)
class SponsorshipScreensTest {

    private val server = BackendServer.start()

    @After fun stop() = server.stop()

    @Test
    fun theSponsorshipScreenShowsTheUsersReferralCode() {
        val code = AccountScreens.signIn(server).maidenName!!
        val screen = Screens.start(SponsorshipActivity::class.java)
        Screens.await { Screens.shown(screen).contains(code) }
    }
}
