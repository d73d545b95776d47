package core;

import android.app.Application;
import app.analytics2.AppModule;
import app.analytics2.ImageManager;
import app.util.UxCamManager;

/**
 * Provides the ImageManager binding of the application component through AppModule.provideImageManager.
 */
public final class ImageManagerFactory {
    private ImageManagerFactory() {}

    public static ImageManager create(Application application, UxCamManager recordSessionUtils) {
        return AppModule.INSTANCE.provideImageManager(application, recordSessionUtils);
    }
}
