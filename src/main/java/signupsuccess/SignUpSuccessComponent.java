package signupsuccess;

import fr.belsavel.belsavel.app.ui.screens.onboarding.signup.success.SignUpSuccessFragment;

/**
 * Hilt_SignUpSuccessFragment casts its component to this to inject a SignUpSuccessFragment.
 */
public interface SignUpSuccessComponent {
  void injectSignUpSuccessFragment(SignUpSuccessFragment fragment);
}
