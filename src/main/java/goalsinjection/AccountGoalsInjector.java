package goalsinjection;

import fr.belsavel.belsavel.app.ui.screens.account.account.goals.AccountGoalsFragment;

/**
 * Hilt_AccountGoalsFragment casts its component to this to inject a AccountGoalsFragment.
 */
public interface AccountGoalsInjector {
  void inject(AccountGoalsFragment fragment);
}
