package core;

import android.content.Context;
import app.analytics2.AnalyticsManager;
import app.api.ApiClient;
import app.config.SessionPrefs;
import app.util.UxCamManager;
import app.database.DatabaseManager;
import dagger.hilt.EntryPoints;

/**
 * The application component's singletons, for the services and workers that the component
 * doesn't inject: get(context) reads them from the application's component.
 */
public interface AppEntryPoint {
    ApiClient apiClient();

    SessionPrefs sessionPrefs();

    DatabaseManager databaseManager();

    AnalyticsManager analyticsManager();

    UxCamManager uxCamManager();

    static AppEntryPoint get(Context context) {
        return EntryPoints.get(context.getApplicationContext(), AppEntryPoint.class);
    }
}
