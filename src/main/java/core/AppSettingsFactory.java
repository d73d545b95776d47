package core;

import android.app.Application;
import app.analytics2.AppModule;
import app.config.AppSettings;

/**
 * Provides the AppSettings binding of the application component through AppModule.provideSettingsStore.
 */
public final class AppSettingsFactory {
    private AppSettingsFactory() {}

    public static AppSettings create(Application application) {
        return AppModule.INSTANCE.provideSettingsStore(application);
    }
}
