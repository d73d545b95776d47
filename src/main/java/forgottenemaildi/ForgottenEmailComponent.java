package forgottenemaildi;

import fr.belsavel.belsavel.app.ui.screens.onboarding.login.forgottenemail.ForgottenEmailFragment;

/**
 * Hilt_ForgottenEmailFragment casts its component to this to inject a ForgottenEmailFragment.
 */
public interface ForgottenEmailComponent {
  void injectForgottenEmailFragment(ForgottenEmailFragment fragment);
}
