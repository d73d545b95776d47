package welcometerritory;

import fr.belsavel.belsavel.app.ui.screens.onboarding.signup.welcometerritory.SignUpWelcomeTerritoryFragment;

/**
 * Hilt_SignUpWelcomeTerritoryFragment casts its component to this to inject a SignUpWelcomeTerritoryFragment.
 */
public interface WelcomeTerritoryComponent {
  void injectWelcomeTerritoryFragment(SignUpWelcomeTerritoryFragment fragment);
}
