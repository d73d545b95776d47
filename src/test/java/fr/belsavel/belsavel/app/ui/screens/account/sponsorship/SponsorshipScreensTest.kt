package fr.belsavel.belsavel.app.ui.screens.account.sponsorship

import android.view.View
import backend.BackendServer
import core.AppEntryPoint
import fr.belsavel.belsavel.app.ui.screens.account.promocodes.PromoCodesActivity
import fr.belsavel.belsavel.app.ui.screens.account.sponsorship.sponsoredusers.SponsoredUsersActivity
import fr.belsavel.belsavel.app.ui.screens.account.sponsorship.sponsoredusers.SponsoredUsersListActivity
import fr.belsavel.belsavel.app.ui.screens.account.sponsorship.invite.InviteActivity
import fr.belsavel.belsavel.app.ui.screens.account.sponsorship.invite.InviteViewModel
import android.content.Intent
import android.os.Parcelable
import androidx.recyclerview.widget.RecyclerView
import fr.belsavel.belsavel.R
import org.robolectric.shadows.ShadowToast
import fr.belsavel.belsavel.app.ui.views.component.BelsavelFormTextField
import fr.belsavel.belsavel.app.ui.screens.account.sponsorship.sponsorship.SponsorshipActivity
import fr.belsavel.belsavel.app.ui.screens.account.sponsorship.mysponsorsuccess.MySponsorSuccessActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import start.Screens

/** Sponsorship: the user's referral code shown, a friend who enters it listed as sponsored, and invitations sent to typed numbers. */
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
        for (cls in listOf(SponsoredUsersActivity::class.java, SponsoredUsersListActivity::class.java))
            Screens.await { Screens.shown(Screens.start(cls)).contains("Ben") }
    }

    /** A referral code entered on the promo-codes screen opens the celebration, titled with the sponsor's name. */
    @Test
    fun aReferralCodeCelebratesItsSponsor() {
        val sponsor = Screens.signInAndRebuild(server, "cy@example.com", firstName = "Cy")
        Screens.signInAndRebuild(server)
        val promo = Screens.start(PromoCodesActivity::class.java)
        Screens.view<BelsavelFormTextField>(promo, "formButtonTextField").text = sponsor.maidenName!!
        Screens.view<View>(promo, "validateButton").performClick()
        val success = Screens.start(MySponsorSuccessActivity::class.java, Screens.nextStarted(promo))
        Screens.await { Screens.shown(success).contains("Cy is your sponsor") }
    }

    private fun invite(type: InviteViewModel.InviteSender = InviteViewModel.InviteSender.sponsorship) =
        Screens.start(InviteActivity::class.java, Intent().putExtra("invite_type", type as Parcelable))

    /** The list's first row for a typed number, picked as the adapter binds it. */
    private fun pickTyped(screen: android.app.Activity, number: String) {
        Screens.view<BelsavelFormTextField>(screen, "action_text").text = number
        val adapter = Screens.view<RecyclerView>(screen, "dialog_list_list").adapter!!
        Screens.await { adapter.itemCount > 0 }
        adapter.createViewHolder(Screens.view(screen, "dialog_list_list"), adapter.getItemViewType(0))
            .also { adapter.bindViewHolder(it, 0) }.itemView.performClick()
    }

    /** A typed number is offered as a contact; picked and invited, the server takes the invitation and the screen closes. */
    @Test
    fun aTypedNumberIsInvited() {
        Screens.signInAndRebuild(server)
        val screen = invite()
        pickTyped(screen, "0612345679")
        Screens.view<View>(screen, "form_actions_action_button").performClick()
        Screens.await { screen.isFinishing }
        assertEquals(screen.getString(R.string.god_son_invite_sent), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun anInvitationWithNoContactIsRefused() {
        Screens.signInAndRebuild(server)
        val screen = invite()
        Screens.view<View>(screen, "form_actions_action_button").performClick()
        assertEquals(screen.getString(R.string.no_contacts_errormsg), ShadowToast.getTextOfLatestToast())
    }

    /** Opened to pick one contact for a carpool invitation, the screen returns the typed number's contact at once. */
    @Test
    fun aCarpoolInvitationReturnsThePickedContact() {
        Screens.signInAndRebuild(server)
        val screen = invite(InviteViewModel.InviteSender.carpool)
        pickTyped(screen, "0612345679")
        val picked = org.robolectric.Shadows.shadowOf(screen).resultIntent
        assertEquals("0612345679", androidx.core.content.IntentCompat.getParcelableExtra(picked, app.model.Contact.key(), app.model.Contact::class.java)!!.phoneNumber)
        assertEquals(true, screen.isFinishing)
    }
}
