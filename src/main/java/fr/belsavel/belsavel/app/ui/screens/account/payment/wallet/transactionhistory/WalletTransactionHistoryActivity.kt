/*
 * Screen host that titles the activity and places the wallet transaction history fragment in its
 * container.
 */
package fr.belsavel.belsavel.app.ui.screens.account.payment.wallet.transactionhistory

import android.os.Bundle
import fr.belsavel.belsavel.R
import fr.belsavel.belsavel.app.ui.BaseActivity

class WalletTransactionHistoryActivity : BaseActivity() {

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)

		setTitle(R.string.wallet_transactions_history)
		// After recreation the fragment manager restores the fragment itself, so adding it again
		// would stack a duplicate.
		if (savedInstanceState == null) {
			supportFragmentManager.beginTransaction()
				.add(R.id.container, WalletTransactionHistoryFragment.newInstance())
				.commit()
		}
	}
}
