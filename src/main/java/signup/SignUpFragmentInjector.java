/*
 * Two static setters write injected values into public fragment fields; the AppSettings setter
 * fills a field named settingsStore, and the RecaptchaUtils setter fills recaptchaUtils.
 */
package signup;

import app.config.AppSettings;
import app.util.RecaptchaUtils;
import fr.belsavel.belsavel.app.ui.screens.onboarding.signup.signup.SignUpFragment;

/**
 * Sets the SignUpFragment fields that DaggerAppComponent injects.
 */
public final class SignUpFragmentInjector {
  public static void injectAppSettings(SignUpFragment instance, AppSettings value) {
    instance.settingsStore = value;
  }

  public static void injectRecaptchaUtils(SignUpFragment instance, RecaptchaUtils value) {
    instance.recaptchaUtils = value;
  }
}
