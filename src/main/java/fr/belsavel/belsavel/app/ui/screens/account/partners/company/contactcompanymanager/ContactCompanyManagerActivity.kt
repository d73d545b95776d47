/*
 * Hosts ContactCompanyManagerFragment for the partner id in the intent; that id may be null and is
 * passed on as it is.
 */
package fr.belsavel.belsavel.app.ui.screens.account.partners.company.contactcompanymanager

import android.os.Bundle
import fr.belsavel.belsavel.R
import fr.belsavel.belsavel.app.ui.BaseActivity

class ContactCompanyManagerActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.contact_my_company_manager_title)
        val partnerId = intent.getStringExtra(ContactCompanyManagerFragment.EXTRA_PARTNER_ID)
        // This is skipped after recreation, since the restored fragment is already in the
        // container.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.fragmentContainer, ContactCompanyManagerFragment.newInstance(partnerId))
                .commit()
        }
    }
}
