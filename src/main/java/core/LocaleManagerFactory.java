package core;

import android.app.Application;
import app.analytics2.AppModule;
import app.util.LocaleManager;

/**
 * Provides the LocaleManager binding of the application component through AppModule.provideLanguageUtils.
 */
public final class LocaleManagerFactory {
    private LocaleManagerFactory() {}

    public static LocaleManager create(Application application) {
        return AppModule.INSTANCE.provideLanguageUtils(application);
    }
}
