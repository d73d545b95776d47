/*
 * Shows the success screen for a carpool invitation and hosts a fragment built from the invitation
 * bean in the intent.
 */
package fr.belsavel.belsavel.app.ui.screens.hub.invitecarpoolsuccess

import android.os.Bundle
import invitecarpool.InviteCarpoolSuccessFragment
import fr.belsavel.belsavel.app.ui.BaseActivity
import app.bean.MatchInviteBean
import dk.fdm.tamed.R

class InviteCarpoolSuccessActivity : BaseActivity(){

    private lateinit var inviteCarpoolSuccessFragment: InviteCarpoolSuccessFragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.invite_carpool_success_screen_title)

        val matchInviteBean = intent.getParcelableExtra<MatchInviteBean>(
            "match_invite_bean")

        // The field is set on every onCreate, including after recreation, but the fragment is
        // placed into the container only on a fresh start.
        inviteCarpoolSuccessFragment = InviteCarpoolSuccessFragment.newInstance(matchInviteBean)
        if (null == savedInstanceState) {
            supportFragmentManager.m().b(R.id.content, inviteCarpoolSuccessFragment).h()
        }
    }





}
