package containerinjection;

import fr.belsavel.belsavel.app.ui.screens.account.account.AccountContainerFragment;

/**
 * Hilt_AccountContainerFragment casts its component to this to inject a AccountContainerFragment.
 */
public interface AccountContainerInjector {
  void inject(AccountContainerFragment fragment);
}
