package bankingalertinjection;

import fr.belsavel.belsavel.app.ui.screens.account.payment.bankingsecurity.alert.BankingSecurityAlertFragment;

/**
 * Hilt_BankingSecurityAlertFragment casts its component to this to inject a BankingSecurityAlertFragment.
 */
public interface BankingSecurityAlertInjector {
  void injectBankingSecurityAlertFragment(BankingSecurityAlertFragment fragment);
}
