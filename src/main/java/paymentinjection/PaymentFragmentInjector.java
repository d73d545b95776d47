package paymentinjection;

import fr.belsavel.belsavel.app.ui.screens.account.payment.payment.PaymentFragment;

/**
 * Hilt_PaymentFragment casts its component to this to inject a PaymentFragment.
 */
public interface PaymentFragmentInjector {
  void inject(PaymentFragment fragment);
}
