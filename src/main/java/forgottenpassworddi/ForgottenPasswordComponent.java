package forgottenpassworddi;

import fr.belsavel.belsavel.app.ui.screens.onboarding.login.forgottenpassword.ForgottenPasswordFragment;

/**
 * Hilt_ForgottenPasswordFragment casts its component to this to inject a ForgottenPasswordFragment.
 */
public interface ForgottenPasswordComponent {
  void injectForgottenPasswordFragment(ForgottenPasswordFragment fragment);
}
