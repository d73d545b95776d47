package core;

import app.analytics2.AnalyticsManager;
import app.analytics2.AppModule;
import app.database.rebuild.SyncTracker;

/**
 * Provides the SyncTracker binding of the application component through AppModule.provideSyncTracker.
 */
public final class SyncTrackerFactory {
    private SyncTrackerFactory() {}

    public static SyncTracker create(AnalyticsManager analyticsManager) {
        return AppModule.INSTANCE.provideSyncTracker(analyticsManager);
    }
}
