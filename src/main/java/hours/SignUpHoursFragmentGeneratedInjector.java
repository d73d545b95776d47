package hours;

import fr.belsavel.belsavel.app.ui.screens.onboarding.signup.hours.SignUpHoursFragment;

/**
 * Hilt_SignUpHoursFragment casts its component to this to inject a SignUpHoursFragment.
 */
public interface SignUpHoursFragmentGeneratedInjector {
  void injectSignUpHoursFragment(SignUpHoursFragment fragment);
}
