package resetpassworddi;

import fr.belsavel.belsavel.app.ui.screens.onboarding.login.resetpassword.ResetPasswordFragment;

/**
 * Hilt_ResetPasswordFragment casts its component to this to inject a ResetPasswordFragment.
 */
public interface ResetPasswordComponent {
  void injectResetPasswordFragment(ResetPasswordFragment fragment);
}
