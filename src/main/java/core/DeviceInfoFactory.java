package core;

import android.app.Application;
import app.analytics2.AppModule;
import app.util.DeviceInfo;

/**
 * Provides the DeviceInfo binding of the application component through AppModule.provideDeviceUtils.
 */
public final class DeviceInfoFactory {
    private DeviceInfoFactory() {}

    public static DeviceInfo create(Application application) {
        return AppModule.INSTANCE.provideDeviceUtils(application);
    }
}
