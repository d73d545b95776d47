package galratra;

import fr.belsavel.belsavel.app.ui.screens.onboarding.signup.galratra.SignUpGalraTraFragment;

/**
 * Hilt_SignUpGalraTraFragment casts its component to this to inject a SignUpGalraTraFragment.
 */
public interface SignUpGalraTraFragmentGeneratedInjector {
  void injectSignUpGalraTraFragment(SignUpGalraTraFragment fragment);
}
