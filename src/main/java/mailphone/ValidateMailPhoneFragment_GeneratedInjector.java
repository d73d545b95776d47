package mailphone;

import fr.belsavel.belsavel.app.ui.screens.account.validatecontactinfo.validatemailphone.ValidateMailPhoneFragment;

/**
 * Hilt_ValidateMailPhoneFragment casts its component to this to inject a ValidateMailPhoneFragment.
 */
public interface ValidateMailPhoneFragment_GeneratedInjector {
  void inject(ValidateMailPhoneFragment fragment);
}
