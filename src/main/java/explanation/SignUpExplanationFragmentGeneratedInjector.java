package explanation;

import fr.belsavel.belsavel.app.ui.screens.onboarding.signup.explanation.SignUpExplanationFragment;

/**
 * Hilt_SignUpExplanationFragment casts its component to this to inject a SignUpExplanationFragment.
 */
public interface SignUpExplanationFragmentGeneratedInjector {
  void injectSignUpExplanationFragment(SignUpExplanationFragment fragment);
}
