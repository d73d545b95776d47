/*
 * One static setter assigns the injected AppSettings to the fragment's appSettings field, which
 * must be public to be reached from this package.
 */
package signupexplanation;

import app.config.AppSettings;
import fr.belsavel.belsavel.app.ui.screens.onboarding.signup.explanation.SignUpExplanationFragment;

/**
 * Sets the SignUpExplanationFragment fields that Hilt injects.
 */
public final class SignUpExplanationFragmentInjector {
  public static void injectAppSettings(SignUpExplanationFragment instance, AppSettings appSettings) {
    instance.appSettings = appSettings;
  }
}
