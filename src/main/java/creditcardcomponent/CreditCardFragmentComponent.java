package creditcardcomponent;

import fr.belsavel.belsavel.app.ui.screens.account.payment.creditcard.CreditCardFragment;

/**
 * Hilt_CreditCardFragment casts its component to this to inject a CreditCardFragment.
 */
public interface CreditCardFragmentComponent {
  void injectFragment(CreditCardFragment fragment);
}
