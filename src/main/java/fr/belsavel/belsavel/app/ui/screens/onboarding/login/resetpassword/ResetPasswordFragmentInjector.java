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
   * resetPasswordViewModelFactory and tracker must not be private.
   */
  public static void setNavigator(ResetPasswordFragment instance, RecaptchaUtils recaptchaUtils) {
    instance.recaptchaUtils = recaptchaUtils;
  }

  public static void setListener(ResetPasswordFragment instance, ResetPasswordViewModel.AssistedFactory resetPasswordViewModelFactory) {
    instance.resetPasswordViewModelFactory = resetPasswordViewModelFactory;
  }

  public static void setStore(ResetPasswordFragment instance, SessionPrefs tracker) {
    instance.tracker = tracker;
  }

  /** The name under which DaggerAppComponent sets this field. */
  public static void injectRecaptchaUtils(ResetPasswordFragment instance, RecaptchaUtils value) {
    setNavigator(instance, value);
  }

  /** The name under which DaggerAppComponent sets this field. */
  public static void injectSessionPrefs(ResetPasswordFragment instance, SessionPrefs value) {
    setStore(instance, value);
  }

  /** The name under which DaggerAppComponent sets this field. */
  public static void injectViewModelFactory(ResetPasswordFragment instance, ResetPasswordViewModel.AssistedFactory value) {
    setListener(instance, value);
  }
}
