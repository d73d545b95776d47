/*
 * Assigns the API client to MatchValidatedFragment's apiManager field, overwriting any earlier
 * value.
 */
package fr.belsavel.belsavel.app.ui.screens.match.detail;

import app.api.ApiClient;

public final class MatchValidatedFragmentInjector {
  public static void injectApiManager(MatchValidatedFragment instance, ApiClient apiManager) {
    instance.apiManager = apiManager;
  }
}
