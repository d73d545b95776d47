package historyinjection;

import fr.belsavel.belsavel.app.ui.screens.account.payment.wallet.transactionhistory.WalletTransactionHistoryFragment;

/**
 * Hilt_WalletTransactionHistoryFragment casts its component to this to inject a WalletTransactionHistoryFragment.
 */
public interface WalletTransactionHistoryInjector {
  void inject(WalletTransactionHistoryFragment fragment);
}
