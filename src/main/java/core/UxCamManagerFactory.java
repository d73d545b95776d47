/*
 * Builds UxCamManager through AppModule.provideRecordSessionUtils, turning the injected Provider
 * into a function reference.
 */
package core;

import android.app.Application;
import app.analytics2.AppModule;
import app.config.AppSettings;
import app.ride.LocalStorage;
import app.util.UxCamManager;
import javax.inject.Provider;

/**
 * Provides the UxCamManager binding of the application component through AppModule.provideRecordSessionUtils.
 */
public final class UxCamManagerFactory {
    private UxCamManagerFactory() {}

    public static UxCamManager create(Application application, AppSettings settingsStore, Provider<? extends LocalStorage> userMeRepository) {
        // userMeRepository::get is bound to the Provider, so no repository is fetched here; each
        // call of the function runs get() again.
        return AppModule.INSTANCE.provideRecordSessionUtils(application, settingsStore, userMeRepository::get);
    }
}
