/*
 * Two static setters write an analytics manager and a PostOnboardingPreferences instance into
 * TimelineView's fields; they are independent, so call order does not matter, and neither checks
 * for null.
 */
package fr.belsavel.belsavel.app.ui.views;

import app.analytics2.AnalyticsManager;

import app.config.PostOnboardingPreferences;

public final class TimelineViewMembersInjector {
  /** injects target fields */
  public static void injectAnalyticsManager(TimelineView instance, AnalyticsManager analyticsManager) {
    instance.analyticsManager = analyticsManager;
  }

  /** injects target fields */
  public static void injectPostOnboardingEventStore(TimelineView instance,
      PostOnboardingPreferences postOnboardingEventStore) {
    instance.postOnboardingEventStore = postOnboardingEventStore;
  }
}
