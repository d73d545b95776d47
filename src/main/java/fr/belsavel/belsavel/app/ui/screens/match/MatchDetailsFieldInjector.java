/*
 * Assigns the given ApiClient to the activity's apiManager field, with no checks.
 */
package fr.belsavel.belsavel.app.ui.screens.match;

import app.api.ApiClient;

public final class MatchDetailsFieldInjector {
    public static void injectApiManager(MatchDetailsActivity matchDetailsActivity, ApiClient apiClient) {
        matchDetailsActivity.apiManager = apiClient;
    }
}
