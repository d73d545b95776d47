/*
 * Opens the company screen for a partner and picks the fragment from the verification state passed
 * in the intent. When that state is missing, the title is the join-an-organization text and
 * VerifyCompanyFragment gets the partner id and the "from" extra. Any other state, including no
 * state at all, shows the company title and CompanyFragment with the partner id and the "c" code.
 */
package fr.belsavel.belsavel.app.ui.screens.account.partners.company.company

import android.os.Bundle
import androidx.core.content.IntentCompat
import fr.belsavel.belsavel.R
import fr.belsavel.belsavel.app.ui.BaseActivity
import fr.belsavel.belsavel.app.ui.screens.account.partners.company.verifycompany.VerifyCompanyFragment
import app.data.models.UserPartnerBean

class CompanyActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val partnerId: String? = intent.getStringExtra(UserPartnerBean.EXTRA_USER_PARTNER_ID)
        val verificationState: UserPartnerBean.VerificationState? = intent.getSerializableExtra(UserPartnerBean.EXTRA_USER_PARTNER_VERIFICATION_STATE) as UserPartnerBean.VerificationState?
        val from: String? = intent.getStringExtra("from")
        val partnerCode: String? = intent.getStringExtra("c")

        val title =
            if (verificationState == UserPartnerBean.VerificationState.missing) getString(R.string.join_an_organization_title) else getString(R.string.company_title)
        setTitle(title)

        // This runs only on a fresh start, because after recreation the fragment manager restores
        // the fragment already in the container.
        if (savedInstanceState == null) {
            if (verificationState == UserPartnerBean.VerificationState.missing) {
                supportFragmentManager.beginTransaction().replace(R.id.fragmentContainer, VerifyCompanyFragment.newInstance(partnerId, from))
                    .commit()
            } else {
                supportFragmentManager.beginTransaction().replace(R.id.fragmentContainer, CompanyFragment.newInstance(partnerId, partnerCode))
                    .commit()
            }
        }
    }

}
