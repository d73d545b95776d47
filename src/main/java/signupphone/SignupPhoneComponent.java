package signupphone;

import fr.belsavel.belsavel.app.ui.screens.onboarding.signup.phone.SignupPhoneFragment;

/**
 * Hilt_SignupPhoneFragment casts its component to this to inject a SignupPhoneFragment.
 */
public interface SignupPhoneComponent {
  void injectSignupPhoneFragment(SignupPhoneFragment fragment);
}
