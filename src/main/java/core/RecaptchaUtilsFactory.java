/*
 * Returns what AppModule.provideAuthHelper builds, so the bound type and the provider method's
 * name differ.
 */
package core;

import android.app.Application;
import app.analytics2.AppModule;
import app.config.AppSettings;
import app.util.DeviceInfo;
import app.util.RecaptchaUtils;

/**
 * Provides the RecaptchaUtils binding of the application component through AppModule.provideAuthHelper.
 */
public final class RecaptchaUtilsFactory {
    private RecaptchaUtilsFactory() {}

    /**
     * All three arguments go straight through, with no null checks here.
     */
    public static RecaptchaUtils create(Application application, AppSettings settingsStore, DeviceInfo deviceUtils) {
        return AppModule.INSTANCE.provideAuthHelper(application, settingsStore, deviceUtils);
    }
}
