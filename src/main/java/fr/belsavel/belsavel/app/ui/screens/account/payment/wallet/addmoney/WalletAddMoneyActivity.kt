/*
 * Hosts the wallet top-up fragment, passing it the post-refill prompt flag and the caller tag read
 * from the launching intent.
 */
package fr.belsavel.belsavel.app.ui.screens.account.payment.wallet.addmoney

import android.os.Bundle
import fr.belsavel.belsavel.R
import fr.belsavel.belsavel.app.ui.BaseActivity

class WalletAddMoneyActivity: BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setTitle(getString(R.string.wallet_reload_activity_title_merchant, "Northway"))
        val shouldSetAskContinuePostRefill = intent.getBooleanExtra("extra_set_should_ask_continue_post_refill_wallet", false)
        val from = intent.getStringExtra("from")

        // The fragment is added only on a fresh start, because after recreation the fragment
        // manager restores it and adding it again would stack a duplicate.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .add(R.id.container, WalletAddMoneyFragment.newInstance(shouldSetAskContinuePostRefill, from))
                .commit()
        }
    }
}
