/*
 * This builds the application's AnalyticsManager by passing six dependencies, in the same order,
 * to AppModule.provideAnalyticsManager on the module's Kotlin object instance. It adds no logic of
 * its own.
 */
package core;

import android.app.Application;
import app.analytics2.AnalyticsManager;
import app.analytics2.AppModule;
import app.config.AppSettings;
import app.config.SessionPrefs;
import app.ride.PromoCodeRepositoryApi;
import app.ride.LocalStorage;
import app.ride.SupportRepository;

/**
 * Provides the AnalyticsManager binding of the application component through AppModule.provideAnalyticsManager.
 */
public final class AnalyticsManagerFactory {
    /**
     * The private constructor allows no instances, so only the static create is used.
     */
    private AnalyticsManagerFactory() {}

    /**
     * This method keeps no instance, so each call reaches provideAnalyticsManager again.
     */
    public static AnalyticsManager create(Application application, SessionPrefs sessionStore, AppSettings settingsStore, PromoCodeRepositoryApi promoCodesRepository, SupportRepository userPublicRepository, LocalStorage userMeRepository) {
        return AppModule.INSTANCE.provideAnalyticsManager(application, sessionStore, settingsStore, promoCodesRepository, userPublicRepository, userMeRepository);
    }
}
