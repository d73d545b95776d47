/*
 * Hosts the contact-info verification screen. On first creation it reads a verification type and a
 * code from the launching intent and adds one fragment to the container: the plain fragment when
 * no code came in, the code-carrying variant otherwise.
 */
package fr.belsavel.belsavel.app.ui.screens.account.validatecontactinfo.validatecontactinfo

import android.os.Bundle
import androidx.core.content.IntentCompat
import fr.belsavel.belsavel.R
import fr.belsavel.belsavel.app.ui.BaseActivity
import app.data.models.UserMeBean

class ValidateContactInfoActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.action_verify_info)
        val type = IntentCompat.getParcelableExtra(getIntent(), "extra_verification_type", UserMeBean.ContactType::class.java)
        val code = getIntent().getStringExtra("c")
        // This runs only on first creation, because after recreation the fragment manager restores
        // the fragment and adding it again would stack a second copy.
        if (savedInstanceState == null) {
            if (code.isNullOrEmpty()) {
                supportFragmentManager
                    .beginTransaction()
                    .add(R.id.container,
                        ValidateContactInfoFragment.newInstance())
                    .commit()
            } else {
                supportFragmentManager.beginTransaction()
                    .add(
                        R.id.container,
                        ValidateContactInfoFragment.newInstanceWithCode(type, code)
                    )
                    .commit()
            }
        }
    }
}
