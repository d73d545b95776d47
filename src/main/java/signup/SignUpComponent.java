package signup;

import fr.belsavel.belsavel.app.ui.screens.onboarding.signup.signup.SignUpFragment;

/**
 * Hilt_SignUpFragment casts its component to this to inject a SignUpFragment.
 */
public interface SignUpComponent {
  void injectSignUpFragment(SignUpFragment fragment);
}
