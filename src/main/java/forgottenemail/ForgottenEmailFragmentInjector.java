/*
 * Writes the injected RecaptchaUtils into ForgottenEmailFragment's recaptchaUtils field.
 */
package forgottenemail;

import app.util.RecaptchaUtils;
import fr.belsavel.belsavel.app.ui.screens.onboarding.login.forgottenemail.ForgottenEmailFragment;

/**
 * Sets the ForgottenEmailFragment fields that DaggerAppComponent injects.
 */
public final class ForgottenEmailFragmentInjector {
  /**
   * No null check: whatever value is passed, null included, replaces the field.
   */
  public static void injectRecaptchaUtils(ForgottenEmailFragment instance, RecaptchaUtils value) {
    instance.recaptchaUtils = value;
  }
}
