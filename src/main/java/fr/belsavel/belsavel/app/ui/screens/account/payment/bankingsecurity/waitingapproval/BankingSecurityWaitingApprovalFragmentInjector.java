package fr.belsavel.belsavel.app.ui.screens.account.payment.bankingsecurity.waitingapproval;

import app.config.AppSettings;

public final class BankingSecurityWaitingApprovalFragmentInjector {

  /**
   * Field injector for the fragment's view model factory.
   */
  public static void injectViewModelFactory(BankingSecurityWaitingApprovalFragment fragment,
      BankingSecurityWaitingApprovalViewModel.AssistedFactory viewModelFactory) {
    // The factory is assigned as passed, with no null check, so the field must not be private.
    fragment.bankingSecurityWaitingApprovalViewModelFactory = viewModelFactory;
  }

  /**
   * Field injector for the fragment's settings store.
   */
  public static void injectSettingsStore(BankingSecurityWaitingApprovalFragment fragment,
      AppSettings settingsStore) {
    // The same applies to the settings store: whatever instance is given is what the fragment
    // keeps.
    fragment.settingsStore = settingsStore;
  }
}
