package core;

import android.app.Application;
import app.analytics2.AppModule;
import app.config.SessionPrefs;
import app.database2.AppDatabaseHelper;

/**
 * Provides the AppDatabaseHelper binding of the application component through AppModule.provideDatabaseHelper.
 */
public final class AppDatabaseHelperFactory {
    private AppDatabaseHelperFactory() {}

    public static AppDatabaseHelper create(Application application, SessionPrefs sessionStore) {
        return AppModule.INSTANCE.provideDatabaseHelper(application, sessionStore);
    }
}
