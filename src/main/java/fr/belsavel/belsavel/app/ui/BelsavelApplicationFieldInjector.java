package fr.belsavel.belsavel.app.ui;

import app.analytics2.AnalyticsManager;
import app.config.SessionPrefs;
import app.ride.RegularRideRepository;
import app.sync.SyncCoordinator;
import androidx.hilt.work.HiltWorkerFactory;

/**
 * Static setters for BelsavelApplication fields. Each stores its argument directly with no null
 * check; the body shows which field it sets.
 */
public final class BelsavelApplicationFieldInjector {

    public static void injectTracker(BelsavelApplication instance, AnalyticsManager tracker) {
        instance.analyticsManager = tracker;
    }

    public static void injectConfig(BelsavelApplication instance, HiltWorkerFactory hiltWorkerFactory) {
        instance.hiltWorkerFactory = hiltWorkerFactory;
    }

    public static void injectAnalytics(BelsavelApplication instance, RegularRideRepository regularRideRepository) {
        instance.regularRideRepository = regularRideRepository;
    }

    public static void injectStorage(BelsavelApplication instance, SessionPrefs remoteConfig) {
        instance.remoteConfig = remoteConfig;
    }

    public static void injectNetwork(BelsavelApplication instance, SyncCoordinator userSyncInteractor) {
        instance.userSyncInteractor = userSyncInteractor;
    }
}
