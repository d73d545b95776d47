package core;

import android.app.Application;
import app.analytics2.AppModule;
import app.config.AppSettings;
import app.review.AppReviewHelper;

/**
 * Provides the AppReviewHelper binding of the application component through AppModule.provideAppReviewHelper.
 */
public final class AppReviewHelperFactory {
    private AppReviewHelperFactory() {}

    public static AppReviewHelper create(Application application, AppSettings settingsStore) {
        return AppModule.INSTANCE.provideAppReviewHelper(application, settingsStore);
    }
}
