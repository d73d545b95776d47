package fr.belsavel.belsavel.app.ui.screens.account.payment.creditcard;

import app.config.AppSettings;

public final class CreditCardFragmentInjector {

  /**
   * Field injector for the fragment's credit card view model factory.
   */
  public static void injectCreditCardViewModelFactory(CreditCardFragment fragment,
        CreditCardViewModel.AssistedFactory creditCardViewModelFactory) {
    // This is a direct assignment, so the field must be visible here, and a null factory is stored
    // unchanged.
    fragment.creditCardViewModelFactory = creditCardViewModelFactory;
  }

  /**
   * Field injector for the fragment's settings store.
   */
  public static void injectSettingsStore(CreditCardFragment fragment, AppSettings settingsStore) {
    // The settings store is written the same way, with no check on the argument.
    fragment.settingsStore = settingsStore;
  }
}
