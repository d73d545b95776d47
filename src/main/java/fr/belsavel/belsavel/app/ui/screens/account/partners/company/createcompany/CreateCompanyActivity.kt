/*
 * Reads a company name extra and opens the company contact fragment with it under the
 * create-company title. The fragment replaces whatever the content container holds, and only on
 * first creation.
 */
package fr.belsavel.belsavel.app.ui.screens.account.partners.company.createcompany

import android.os.Bundle

import fr.belsavel.belsavel.app.ui.BaseActivity

import fr.belsavel.belsavel.app.ui.screens.account.partners.company.contactcompany.ContactCompanyFragment as CreateCompanyFragment

import dk.fdm.tamed.R

class CreateCompanyActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setTitle(R.string.create_company_screen_title)

        // The extra is required. When it is absent, getStringExtra returns null and the cast to
        // non-null String throws, so the activity fails to start.
        val moveFragmentPartnerName = intent.getStringExtra("extra_company_name") as String

        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                    .replace(R.id.content, CreateCompanyFragment.newInstance(moveFragmentPartnerName))
                    .commit()
        }
    }

}
