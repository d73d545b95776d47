/*
 * Hosts the bank-account form screen: it sets the title and places a new IbanFragment in its
 * container.
 */
package fr.belsavel.belsavel.app.ui.screens.account.payment.iban

import android.os.Bundle
import fr.belsavel.belsavel.R
import fr.belsavel.belsavel.app.ui.BaseActivity

class IbanActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.activity_iban_title)
        // A non-null state means the fragment manager restores the existing fragment, so adding
        // another would stack a duplicate.
        if (savedInstanceState == null) {
            val fragment = IbanFragment.newInstance()
            supportFragmentManager.beginTransaction()
                .replace(R.id.current_fragment, fragment).commit()
        }
    }
}
