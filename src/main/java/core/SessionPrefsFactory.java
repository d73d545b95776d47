package core;

import android.app.Application;
import app.analytics2.AppModule;
import app.config.SessionPrefs;

/**
 * Provides the SessionPrefs binding of the application component through AppModule.provideSessionStore.
 */
public final class SessionPrefsFactory {
    private SessionPrefsFactory() {}

    public static SessionPrefs create(Application application) {
        return AppModule.INSTANCE.provideSessionStore(application);
    }
}
