package interest;

import fr.belsavel.belsavel.app.ui.screens.onboarding.signup.interest.InterestFragment;

/**
 * Hilt_InterestFragment casts its component to this to inject a InterestFragment.
 */
public interface InterestFragmentGeneratedInjector {
  void injectInterestFragment(InterestFragment fragment);
}
