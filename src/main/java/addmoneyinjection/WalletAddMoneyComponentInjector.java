package addmoneyinjection;

import fr.belsavel.belsavel.app.ui.screens.account.payment.wallet.addmoney.WalletAddMoneyFragment;

/**
 * Hilt_WalletAddMoneyFragment casts its component to this to inject a WalletAddMoneyFragment.
 */
public interface WalletAddMoneyComponentInjector {
  void inject(WalletAddMoneyFragment fragment);
}
