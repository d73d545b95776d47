package core;

import android.app.Application;
import app.analytics2.AppModule;
import app.util.FileCache;

/**
 * Provides the FileCache binding of the application component through AppModule.provideFileCache.
 */
public final class FileCacheFactory {
    private FileCacheFactory() {}

    public static FileCache create(Application application) {
        return AppModule.INSTANCE.provideFileCache(application);
    }
}
