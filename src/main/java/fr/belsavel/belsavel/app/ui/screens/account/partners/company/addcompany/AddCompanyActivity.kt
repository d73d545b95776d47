/*
 * Hosts AddCompanyFragment under the add-company page title, passing on the caller's
 * verify-company flag, which defaults to false when the extra is absent.
 */
package fr.belsavel.belsavel.app.ui.screens.account.partners.company.addcompany

import android.os.Bundle
import fr.belsavel.belsavel.R
import fr.belsavel.belsavel.app.ui.BaseActivity

class AddCompanyActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setTitle(R.string.add_company_page_title)

        val fromVerifyCompany = intent.getBooleanExtra(AddCompanyFragment.EXTRA_FROM_VERIFY_COMPANY, false)

        // The fragment is added only on first creation, because after recreation the fragment
        // manager restores the existing one.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .add(R.id.container, AddCompanyFragment.newInstance(fromVerifyCompany))
                .commit()
        }
    }
}
