package deleteconsent;

import fr.belsavel.belsavel.app.ui.screens.help.deleteaccount.consent.DeleteAccountConsentFragment;

/**
 * Hilt_DeleteAccountConsentFragment casts its component to this to inject a DeleteAccountConsentFragment.
 */
public interface DeleteAccountConsentEntryPoint {
  void injectDeleteAccountConsent(DeleteAccountConsentFragment fragment);
}
