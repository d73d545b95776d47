/*
 * Assigns a SessionLifecycle to DeleteAccountConsentFragment's logoutInteractor field, unchecked.
 */
package deleteaccountconsent;

import app.database.rebuild.SessionLifecycle;
import fr.belsavel.belsavel.app.ui.screens.help.deleteaccount.consent.DeleteAccountConsentFragment;

/**
 * Sets the DeleteAccountConsentFragment fields that DaggerAppComponent injects.
 */
public final class DeleteAccountConsentFragmentInjector {
  /**
   * The fragment is in another package, so logoutInteractor must be public.
   */
  public static void injectLogoutInteractor(DeleteAccountConsentFragment instance, SessionLifecycle value) {
    instance.logoutInteractor = value;
  }
}
