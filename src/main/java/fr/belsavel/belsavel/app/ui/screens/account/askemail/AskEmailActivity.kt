/*
 * Hosts the contact validation fragment set up for the email contact type, under the ask-email
 * title, and reports 1 from getNavigationMode to BaseActivity.
 */
package fr.belsavel.belsavel.app.ui.screens.account.askemail

import android.os.Bundle

import app.data.models.UserMeBean
import fr.belsavel.belsavel.app.ui.screens.account.validatecontactinfo.validatemailphone.ValidateMailPhoneFragment as AskEmailFragment

import fr.belsavel.belsavel.app.ui.BaseActivity

import dk.fdm.tamed.R

class AskEmailActivity : BaseActivity() {

    override fun getNavigationMode(): Int {
        return 1
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setTitle(R.string.ask_email_screen_title)

        // The fragment is added only on first creation. On recreation the fragment manager
        // restores the one it already holds, so adding it again would stack a second copy.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                    .add(R.id.content, AskEmailFragment.newInstance(UserMeBean.ContactType.email))
                    .commit()
        }
    }

}
