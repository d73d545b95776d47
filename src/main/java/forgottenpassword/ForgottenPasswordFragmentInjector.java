/*
 * Writes the injected RecaptchaUtils into ForgottenPasswordFragment's recaptchaUtils field.
 */
package forgottenpassword;

import app.util.RecaptchaUtils;
import fr.belsavel.belsavel.app.ui.screens.onboarding.login.forgottenpassword.ForgottenPasswordFragment;

/**
 * Sets the ForgottenPasswordFragment fields that DaggerAppComponent injects.
 */
public final class ForgottenPasswordFragmentInjector {
  /**
   * The field must be public because the fragment sits in another package; the value is stored as
   * given.
   */
  public static void injectRecaptchaUtils(ForgottenPasswordFragment instance, RecaptchaUtils value) {
    instance.recaptchaUtils = value;
  }
}
