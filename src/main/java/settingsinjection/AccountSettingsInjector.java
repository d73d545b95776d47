package settingsinjection;

import fr.belsavel.belsavel.app.ui.screens.account.accountsettings.AccountSettingsFragment;

/**
 * Hilt_AccountSettingsFragment casts its component to this to inject a AccountSettingsFragment.
 */
public interface AccountSettingsInjector {
  void inject(AccountSettingsFragment fragment);
}
