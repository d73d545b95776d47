package fr.belsavel.belsavel.app.ui.screens.onboarding.securitywall;

import app.config.SessionPrefs;
import app.util.RecaptchaUtils;

/**
 * Injects {@link SecurityWallFragment} to use dependencies
 * injected by Hilt.
 */
public final class SecurityWallFragmentInjector {

  /**
   * Each setter assigns straight to a SecurityWallFragment field, so recaptchaUtils,
   * securityWallViewModelFactory and sessionStore must stay visible in this package.
   */
  public static void setRecaptchaUtils(SecurityWallFragment instance, RecaptchaUtils recaptchaUtils) {
    instance.recaptchaUtils = recaptchaUtils;
  }

  public static void setSecurityWallViewModelFactory(SecurityWallFragment instance, SecurityWallViewModel.Factory securityWallViewModelFactory) {
    instance.securityWallViewModelFactory = securityWallViewModelFactory;
  }

  public static void setSessionStore(SecurityWallFragment instance, SessionPrefs sessionStore) {
    instance.sessionStore = sessionStore;
  }

  /** The name under which DaggerAppComponent sets this field. */
  public static void injectRecaptchaUtils(SecurityWallFragment instance, RecaptchaUtils value) {
    setRecaptchaUtils(instance, value);
  }

  /** The name under which DaggerAppComponent sets this field. */
  public static void injectViewModelFactory(SecurityWallFragment instance, SecurityWallViewModel.Factory value) {
    setSecurityWallViewModelFactory(instance, value);
  }

  /** The name under which DaggerAppComponent sets this field. */
  public static void injectSessionPrefs(SecurityWallFragment instance, SessionPrefs value) {
    setSessionStore(instance, value);
  }
}
