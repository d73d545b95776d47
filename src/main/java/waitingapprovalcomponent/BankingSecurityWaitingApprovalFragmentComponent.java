package waitingapprovalcomponent;

import fr.belsavel.belsavel.app.ui.screens.account.payment.bankingsecurity.waitingapproval.BankingSecurityWaitingApprovalFragment;

/**
 * Hilt_BankingSecurityWaitingApprovalFragment casts its component to this to inject a BankingSecurityWaitingApprovalFragment.
 */
public interface BankingSecurityWaitingApprovalFragmentComponent {
  void injectFragment(BankingSecurityWaitingApprovalFragment fragment);
}
