/*
 * Forwards RootingManager's five collaborators to AppModule.provideRootingManager in the order
 * received and returns its result uncached.
 */
package core;

import app.analytics2.AnalyticsManager;
import app.analytics2.AppModule;
import app.analytics2.RootingManager;
import app.config.AppSettings;
import app.config.SessionPrefs;
import app.database.DatabaseManager;
import app.ride.UserRepositoryImpl;

/**
 * Provides the RootingManager binding of the application component through AppModule.provideRootingManager.
 */
public final class RootingManagerFactory {
    private RootingManagerFactory() {}

    /**
     * Unlike ApiClientFactory, analyticsManager arrives already resolved rather than as a
     * Provider, so it exists before this call runs.
     */
    public static RootingManager create(DatabaseManager dbManager, UserRepositoryImpl userMeRepository, SessionPrefs sessionStore, AppSettings settingsStore, AnalyticsManager analyticsManager) {
        return AppModule.INSTANCE.provideRootingManager(dbManager, userMeRepository, sessionStore, settingsStore, analyticsManager);
    }
}
