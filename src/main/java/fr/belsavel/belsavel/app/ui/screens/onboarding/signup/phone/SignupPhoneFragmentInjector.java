package fr.belsavel.belsavel.app.ui.screens.onboarding.signup.phone;

import app.database.DatabaseManager;

import app.util.RecaptchaUtils;

import app.config.SessionPrefs;

/**
 * Static setters, one fragment field per method; each stores its argument as given, null included,
 * so the fields cannot be private.
 */
public final class SignupPhoneFragmentInjector {
  public static void injectViewModel(SignupPhoneFragment fragment, DatabaseManager viewModel) {
    fragment.dbManager = viewModel;
  }

  public static void injectNavigator(SignupPhoneFragment fragment, RecaptchaUtils navigator) {
    fragment.recaptchaUtils = navigator;
  }

  public static void injectAnalytics(SignupPhoneFragment fragment, SessionPrefs analytics) {
    fragment.sessionStore = analytics;
  }

  public static void injectListener(SignupPhoneFragment fragment, SignupPhoneViewModel.AssistedFactory listener) {
    fragment.signupPhoneViewModelFactory = listener;
  }
}
