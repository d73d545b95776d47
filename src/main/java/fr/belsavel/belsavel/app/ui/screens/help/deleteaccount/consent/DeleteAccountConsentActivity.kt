/*
 * Hosts the consent step of account deletion under the consent title. It adds
 * DeleteAccountConsentFragment to content_frame only on first creation, so recreation does not add
 * a second copy, and the options menu stays empty.
 */
package fr.belsavel.belsavel.app.ui.screens.help.deleteaccount.consent

import android.os.Bundle
import android.view.Menu
import fr.belsavel.belsavel.R
import fr.belsavel.belsavel.app.ui.BaseActivity

class DeleteAccountConsentActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setTitle(R.string.delete_account_consent_title)

        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().add(R.id.content_frame, DeleteAccountConsentFragment.newInstance()).commit()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        return true
    }
}
