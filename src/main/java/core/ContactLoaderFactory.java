package core;

import android.app.Application;
import app.analytics2.AppModule;
import app.util.ContactLoader;

/**
 * Provides the ContactLoader binding of the application component through AppModule.provideContactLoader.
 */
public final class ContactLoaderFactory {
    private ContactLoaderFactory() {}

    public static ContactLoader create(Application application) {
        return AppModule.INSTANCE.provideContactLoader(application);
    }
}
