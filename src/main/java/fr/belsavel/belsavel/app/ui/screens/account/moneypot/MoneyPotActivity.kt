/*
 * Hosts the money pot screen. It sets its title and adds MoneyPotFragment to the content container
 * only when there is no saved state, so a restored fragment is not duplicated.
 */
package fr.belsavel.belsavel.app.ui.screens.account.moneypot

import android.os.Bundle
import fr.belsavel.belsavel.R
import fr.belsavel.belsavel.app.ui.BaseActivity

class MoneyPotActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setTitle(R.string.moneypot)

        if (savedInstanceState == null) {
            supportFragmentManager
                .beginTransaction()
                .add(R.id.activity_content, MoneyPotFragment.create())
                .commit()
        }
    }
}
