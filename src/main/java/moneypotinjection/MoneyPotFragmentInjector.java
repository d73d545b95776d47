package moneypotinjection;

import fr.belsavel.belsavel.app.ui.screens.account.moneypot.MoneyPotFragment;

/**
 * Hilt_MoneyPotFragment casts its component to this to inject a MoneyPotFragment.
 */
public interface MoneyPotFragmentInjector {
  void injectFragment(MoneyPotFragment fragment);
}
