package logindi;

import fr.belsavel.belsavel.app.ui.screens.onboarding.login.login.LoginFragment;

/**
 * Hilt_LoginFragment casts its component to this to inject a LoginFragment.
 */
public interface LoginFragmentComponent {
  void injectLoginFragment(LoginFragment fragment);
}
