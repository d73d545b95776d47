/*
 * Static helpers that assign dependencies into the fields of a HomeFragment, one method for each
 * field. Each method is a bare assignment, with no null check.
 */
package fr.belsavel.belsavel.app.ui.screens.home;

import app.config.AppSettings;

import app.config.PostOnboardingPreferences;

import app.review.AppReviewHelper;

import app.config.SessionPrefs;

public final class HomeFragmentFieldSetter {
  public static void assignPostOnboardingEventStore(HomeFragment fragment,
      PostOnboardingPreferences postOnboardingEventStore) {
    fragment.postOnboardingEventStore = postOnboardingEventStore;
  }

  public static void assignReviewManagerUtils(HomeFragment fragment, AppReviewHelper reviewManagerUtils) {
    fragment.reviewManagerUtils = reviewManagerUtils;
  }

  /**
   * Field names and types cross here: appSettings receives a SessionPrefs, while settingsStore
   * below receives an AppSettings.
   */
  public static void assignAppSettings(HomeFragment fragment, SessionPrefs appSettings) {
    fragment.appSettings = appSettings;
  }

  public static void assignSettingsStore(HomeFragment fragment, AppSettings settingsStore) {
    fragment.settingsStore = settingsStore;
  }
}
