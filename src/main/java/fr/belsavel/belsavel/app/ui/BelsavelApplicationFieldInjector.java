/*
 * Lets code outside BelsavelApplication assign its injected dependencies, with one static setter
 * per field. A call replaces whatever the field held, so calling a setter twice keeps the second
 * value and passing null empties the field. Nothing orders the calls, and each setter touches only
 * its own field.
 */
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

    public static void injectAnalyticsManager(BelsavelApplication instance, AnalyticsManager analyticsManager) {
        instance.analyticsManager = analyticsManager;
    }

    public static void injectHiltWorkerFactory(BelsavelApplication instance, HiltWorkerFactory hiltWorkerFactory) {
        instance.hiltWorkerFactory = hiltWorkerFactory;
    }

    public static void injectRegularRideRepository(BelsavelApplication instance, RegularRideRepository regularRideRepository) {
        instance.regularRideRepository = regularRideRepository;
    }

    public static void injectSessionPrefs(BelsavelApplication instance, SessionPrefs sessionPrefs) {
        instance.sessionPrefs = sessionPrefs;
    }

    public static void injectUserSyncInteractor(BelsavelApplication instance, SyncCoordinator userSyncInteractor) {
        instance.userSyncInteractor = userSyncInteractor;
    }
}
