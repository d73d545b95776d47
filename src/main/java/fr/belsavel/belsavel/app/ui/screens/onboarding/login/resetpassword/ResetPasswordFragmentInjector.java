package fr.belsavel.belsavel.app.ui.screens.onboarding.login.resetpassword;

import app.config.SessionPrefs;
import app.util.RecaptchaUtils;

/**
 * Injects {@link ResetPasswordFragment} to use dependencies
 * injected by Hilt.
 */
public final class ResetPasswordFragmentInjector {

  /**
   * Setters write ResetPasswordFragment fields directly, so recaptchaUtils,
   * resetPasswordViewModelFactory and sessionStore must not be private.
   */
  public static void setRecaptchaUtils(ResetPasswordFragment instance, RecaptchaUtils recaptchaUtils) {
    instance.recaptchaUtils = recaptchaUtils;
  }

  public static void setResetPasswordViewModelFactory(ResetPasswordFragment instance, ResetPasswordViewModel.AssistedFactory resetPasswordViewModelFactory) {
    instance.resetPasswordViewModelFactory = resetPasswordViewModelFactory;
  }

  public static void setSessionStore(ResetPasswordFragment instance, SessionPrefs sessionStore) {
    instance.sessionStore = sessionStore;
  }

  /** The name under which DaggerAppComponent sets this field. */
  public static void injectRecaptchaUtils(ResetPasswordFragment instance, RecaptchaUtils value) {
    setRecaptchaUtils(instance, value);
  }

  /** The name under which DaggerAppComponent sets this field. */
  public static void injectSessionPrefs(ResetPasswordFragment instance, SessionPrefs value) {
    setSessionStore(instance, value);
  }

  /** The name under which DaggerAppComponent sets this field. */
  public static void injectViewModelFactory(ResetPasswordFragment instance, ResetPasswordViewModel.AssistedFactory value) {
    setResetPasswordViewModelFactory(instance, value);
  }
}
