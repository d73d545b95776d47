package signupsuccess;

import fr.belsavel.belsavel.app.ui.screens.onboarding.signup.success.SignUpSuccessFrenchDriverBonusFragment;

/**
 * Hilt_SignUpSuccessFrenchDriverBonusFragment casts its component to this to inject a SignUpSuccessFrenchDriverBonusFragment.
 */
public interface FrenchDriverBonusComponent {
  void injectFrenchDriverBonusFragment(SignUpSuccessFrenchDriverBonusFragment fragment);
}
