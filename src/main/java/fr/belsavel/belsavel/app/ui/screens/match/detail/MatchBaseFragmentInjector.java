/*
 * Static setters that fill MatchBaseFragment's dependencies: the image manager, view model
 * factory, post-onboarding preferences, session prefs and settings. Each writes straight into a
 * field visible from this package and replaces any earlier value without checks.
 */
package fr.belsavel.belsavel.app.ui.screens.match.detail;

import app.analytics2.ImageManager;

import app.config.AppSettings;
import app.config.PostOnboardingPreferences;
import app.config.SessionPrefs;

public final class MatchBaseFragmentInjector {
  public static void injectImageManager(MatchBaseFragment instance, ImageManager imageManager) {
    instance.imageManager = imageManager;
  }

  public static void injectMatchViewModelFactory(MatchBaseFragment instance,
      MatchViewModel.MatchViewModelAssistedFactory matchViewModelFactory) {
    // The assisted factory is stored as is, and no view model is created here.
    instance.matchViewModelFactory = matchViewModelFactory;
  }

  public static void injectPostOnboardingEventStore(MatchBaseFragment instance, PostOnboardingPreferences postOnboardingEventStore) {
    instance.postOnboardingEventStore = postOnboardingEventStore;
  }

  public static void injectSessionStore(MatchBaseFragment instance, SessionPrefs sessionStore) {
    instance.sessionStore = sessionStore;
  }

  public static void injectSettingsStore(MatchBaseFragment instance, AppSettings settingsStore) {
    instance.settingsStore = settingsStore;
  }
}
