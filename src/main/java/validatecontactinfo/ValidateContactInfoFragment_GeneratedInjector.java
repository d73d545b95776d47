package validatecontactinfo;

import fr.belsavel.belsavel.app.ui.screens.account.validatecontactinfo.validatecontactinfo.ValidateContactInfoFragment;

/**
 * Hilt_ValidateContactInfoFragment casts its component to this to inject a ValidateContactInfoFragment.
 */
public interface ValidateContactInfoFragment_GeneratedInjector {
  void injectValidateContactInfoFragment(ValidateContactInfoFragment fragment);
}
