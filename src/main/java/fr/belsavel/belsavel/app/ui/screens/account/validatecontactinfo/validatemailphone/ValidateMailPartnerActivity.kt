/*
 * Hosts the shared verification fragment for a partner's email, passing on the partner id taken
 * from the launching intent.
 */
package fr.belsavel.belsavel.app.ui.screens.account.validatecontactinfo.validatemailphone

import android.os.Bundle
import app.data.models.UserMeBean
import app.data.models.UserPartnerBean
import fr.belsavel.belsavel.R
import fr.belsavel.belsavel.app.ui.BaseActivity

class ValidateMailPartnerActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setTitle(R.string.account_validate_mail_phone_mail_title)

        // The cast throws when the intent carries no partner id, so whoever starts this activity
        // must put that extra in.
        val userPartnerId = intent.getStringExtra(UserPartnerBean.EXTRA_USER_PARTNER_ID) as String

        // This is skipped on recreation, since the restored fragment is already in the container.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .add(R.id.container, ValidateMailPhoneFragment.newPartnerInstance(UserMeBean.ContactType.partner_email, userPartnerId))
                .commit()
        }
    }

}
