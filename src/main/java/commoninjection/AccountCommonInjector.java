package commoninjection;

import fr.belsavel.belsavel.app.ui.screens.account.account.common.AccountCommonFragment;

/**
 * Hilt_AccountCommonFragment casts its component to this to inject a AccountCommonFragment.
 */
public interface AccountCommonInjector {
  void inject(AccountCommonFragment fragment);
}
