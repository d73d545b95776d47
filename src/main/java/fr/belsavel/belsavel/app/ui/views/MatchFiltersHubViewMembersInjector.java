/*
 * Writes the analytics manager into MatchFiltersHubView's field; no check is made, so whatever the
 * caller passes, null included, is kept.
 */
package fr.belsavel.belsavel.app.ui.views;

import app.analytics2.AnalyticsManager;

public final class MatchFiltersHubViewMembersInjector {
  /** injects target fields */
  public static void injectAnalyticsManager(MatchFiltersHubView instance,
      AnalyticsManager analyticsManager) {
    instance.analyticsManager = analyticsManager;
  }
}
