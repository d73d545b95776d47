package identitydocuments;

import fr.belsavel.belsavel.app.ui.screens.account.validatecontactinfo.validateidentitydocuments.ValidateIdentityDocumentsFragment;

/**
 * Hilt_ValidateIdentityDocumentsFragment casts its component to this to inject a ValidateIdentityDocumentsFragment.
 */
public interface ValidateIdentityDocumentsFragment_GeneratedInjector {
  void inject(ValidateIdentityDocumentsFragment fragment);
}
