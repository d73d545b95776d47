package ibaninjection;

import fr.belsavel.belsavel.app.ui.screens.account.payment.iban.IbanFragment;

/**
 * Hilt_IbanFragment casts its component to this to inject a IbanFragment.
 */
public interface IbanFragmentInjector {
  void inject(IbanFragment fragment);
}
