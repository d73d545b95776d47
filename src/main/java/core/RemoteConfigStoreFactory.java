package core;

import android.app.Application;
import app.analytics2.AppModule;
import app.config.RemoteConfigStore;

/**
 * Provides the RemoteConfigStore binding of the application component through AppModule.provideRemoteConfigStore.
 */
public final class RemoteConfigStoreFactory {
    private RemoteConfigStoreFactory() {}

    public static RemoteConfigStore create(Application application) {
        return AppModule.INSTANCE.provideRemoteConfigStore(application);
    }
}
