/*
 * Shows the account settings screen: sets the title and adds AccountSettingsFragment to
 * R.id.container only on a fresh start, since after recreation the fragment manager restores the
 * existing one.
 */
package fr.belsavel.belsavel.app.ui.screens.account.accountsettings

import android.os.Bundle
import fr.belsavel.belsavel.R
import fr.belsavel.belsavel.app.ui.BaseActivity

/**
 * Activity hosting the account settings fragment.
 */
class AccountSettingsActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.account_settings)
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                    .add(R.id.container, AccountSettingsFragment.newInstance())
                    .commit()
        }
    }

}
