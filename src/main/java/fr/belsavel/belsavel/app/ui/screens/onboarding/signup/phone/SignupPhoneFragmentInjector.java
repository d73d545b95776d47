/*
 * Static setters, one per dependency, that assign the given object straight to the matching field
 * of a SignupPhoneFragment with no null check, so those fields must be visible from this package.
 * Each call overwrites the field, so calling a setter twice keeps the last value.
 */
package fr.belsavel.belsavel.app.ui.screens.onboarding.signup.phone;

import app.database.DatabaseManager;

import app.util.RecaptchaUtils;

import app.config.SessionPrefs;

public final class SignupPhoneFragmentInjector {
  public static void injectDbManager(SignupPhoneFragment fragment, DatabaseManager dbManager) {
    fragment.dbManager = dbManager;
  }

  public static void injectRecaptchaUtils(SignupPhoneFragment fragment, RecaptchaUtils recaptchaUtils) {
    fragment.recaptchaUtils = recaptchaUtils;
  }

  public static void injectSessionStore(SignupPhoneFragment fragment, SessionPrefs sessionStore) {
    fragment.sessionStore = sessionStore;
  }

  public static void injectSignupPhoneViewModelFactory(SignupPhoneFragment fragment, SignupPhoneViewModel.AssistedFactory signupPhoneViewModelFactory) {
    fragment.signupPhoneViewModelFactory = signupPhoneViewModelFactory;
  }
}
