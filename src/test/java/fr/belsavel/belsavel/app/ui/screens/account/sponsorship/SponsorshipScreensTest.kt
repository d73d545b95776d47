package fr.belsavel.belsavel.app.ui.screens.account.sponsorship

import android.view.View
import backend.BackendServer
import core.AppEntryPoint
import fr.belsavel.belsavel.app.ui.screens.account.promocodes.PromoCodesActivity
import fr.belsavel.belsavel.app.ui.screens.account.sponsorship.sponsoredusers.SponsoredUsersActivity
import fr.belsavel.belsavel.app.ui.views.component.BelsavelFormTextField
import fr.belsavel.belsavel.app.ui.screens.account.sponsorship.sponsorship.SponsorshipActivity
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import start.Screens

/** Sponsorship: the user's referral code shown, and a friend who enters it listed as sponsored. */
@RunWith(RobolectricTestRunner::class)
class SponsorshipScreensTest {

    private val server = BackendServer.start()

    @After fun stop() = server.stop()

    @Test
    fun theSponsorshipScreenShowsTheUsersReferralCode() {
        val code = Screens.signInAndRebuild(server).maidenName!!
        val screen = Screens.start(SponsorshipActivity::class.java)
        Screens.await { Screens.shown(screen).contains(code) }
    }

    /** A friend enters the user's code on the promo-codes screen; the user's sponsored list then shows the friend. */
    @Test
    fun aFriendWhoEntersTheCodeIsListedAsSponsored() {
        val code = Screens.signInAndRebuild(server).maidenName!!
        val prefs = AppEntryPoint.get(Screens.app).sessionPrefs()
        val ada = prefs.token
        prefs.setToken(Screens.signUp(server, "ben@example.com", firstName = "Ben"))
        Screens.sync()
        val promo = Screens.start(PromoCodesActivity::class.java)
        Screens.view<BelsavelFormTextField>(promo, "formButtonTextField").text = code
        Screens.view<View>(promo, "validateButton").performClick()
        Screens.await { Screens.shown(promo).contains("Ada") }

        prefs.setToken(ada)
        Screens.sync()
        Screens.await { Screens.shown(Screens.start(SponsoredUsersActivity::class.java)).contains("Ben") }
    }
}
