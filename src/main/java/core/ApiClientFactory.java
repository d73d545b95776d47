/*
 * Forwards the five dependencies to the AppModule singleton unchanged and returns whatever
 * ApiClient it builds; nothing is cached here.
 */
package core;

import app.analytics2.AnalyticsManager;
import app.analytics2.AppModule;
import app.analytics2.ConnectionManager;
import app.analytics2.ImageManager;
import app.api.ApiClient;
import app.config.AppSettings;
import app.config.SessionPrefs;
import javax.inject.Provider;

/**
 * Provides the ApiClient binding of the application component through AppModule.provideDataSync.
 */
public final class ApiClientFactory {
    /**
     * The constructor is private and never called, so only the static create method is used.
     */
    private ApiClientFactory() {}

    /**
     * analyticsManager stays a Provider and is not resolved here, so this call obtains no
     * AnalyticsManager itself.
     */
    public static ApiClient create(ConnectionManager connectionManager, Provider<AnalyticsManager> analyticsManager, ImageManager imageManager, SessionPrefs sessionStore, AppSettings settingsStore) {
        return AppModule.INSTANCE.provideDataSync(connectionManager, analyticsManager, imageManager, sessionStore, settingsStore);
    }
}
