/*
 * Hosts ContactCompanyFragment and hands it the company name read from the launching intent.
 */
package fr.belsavel.belsavel.app.ui.screens.account.partners.company.contactcompany

import android.os.Bundle
import fr.belsavel.belsavel.R
import fr.belsavel.belsavel.app.ui.BaseActivity

class ContactCompanyActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.invite_company_title)
        // The company name extra is required: if it is absent, the cast to String throws and the
        // activity cannot start.
        val companyName = intent.getStringExtra(ContactCompanyFragment.EXTRA_COMPANY_NAME) as String
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().replace(R.id.fragmentContainer, ContactCompanyFragment.newInstance(companyName)).commit()
        }
    }

}
