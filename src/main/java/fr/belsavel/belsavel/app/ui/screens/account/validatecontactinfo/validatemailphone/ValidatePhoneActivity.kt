/*
 * Hosts the shared verification fragment, configured for the user's phone, under the phone
 * verification title.
 */
package fr.belsavel.belsavel.app.ui.screens.account.validatecontactinfo.validatemailphone

import android.os.Bundle
import app.data.models.UserMeBean
import fr.belsavel.belsavel.R
import fr.belsavel.belsavel.app.ui.BaseActivity

class ValidatePhoneActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setTitle(R.string.account_validate_mail_phone_phone_title)

        // This is skipped on recreation, because the fragment manager restores the fragment
        // already added, and adding it again would stack a second copy.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .add(R.id.container, ValidateMailPhoneFragment.newInstance(UserMeBean.ContactType.phone))
                .commit()
        }
    }

}
