/*
 * Static setters that store a supplied view-model factory and settings object directly into fields
 * of an AccountContainerFragment, replacing whatever they held; neither checks for null.
 */
package fr.belsavel.belsavel.app.ui.screens.account.account;

import app.config.AppSettings;

public final class AccountContainerFragmentInjector {
  public static void injectAccountContainerViewModelFactory(AccountContainerFragment accountContainerFragment,
      AccountContainerViewModel.AssistedFactory assistedFactory) {
    accountContainerFragment.accountContainerViewModelFactory = assistedFactory;
  }

  public static void injectSettingsStore(AccountContainerFragment accountContainerFragment,
      AppSettings appSettings) {
    accountContainerFragment.settingsStore = appSettings;
  }
}
