/*
 * Opens the company-selection sign-up step. It reads the partner list from the
 * "extra_companies_list" intent extra and hands it to the fragment. That key is the same string
 * the fragment uses for its own argument. The fragment is added only when there is no saved state.
 */
package fr.belsavel.belsavel.app.ui.screens.onboarding.signup.companyaffiliation

import android.os.Bundle
import app.model3.PartnerBean
import fr.belsavel.belsavel.R
import fr.belsavel.belsavel.app.ui.BaseActivity

class SignUpCompanyAffiliationActivity : BaseActivity() {
    override fun getNavigationMode(): Int {
        return 1
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.action_company)
        val companiesList = getIntent().getParcelableArrayListExtra<PartnerBean>("extra_companies_list") as ArrayList<PartnerBean>
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.container, SignUpCompanyAffiliationFragment.Companion.newInstance(companiesList))
                .commit()
        }
    }
}
