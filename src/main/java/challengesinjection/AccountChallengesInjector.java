package challengesinjection;

import fr.belsavel.belsavel.app.ui.screens.account.account.challenges.AccountChallengesFragment;

/**
 * Hilt_AccountChallengesFragment casts its component to this to inject a AccountChallengesFragment.
 */
public interface AccountChallengesInjector {
  void inject(AccountChallengesFragment fragment);
}
