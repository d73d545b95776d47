package core;

import android.app.Application;
import app.analytics2.AppModule;
import app.config.PostOnboardingPreferences;

/**
 * Provides the PostOnboardingPreferences binding of the application component through AppModule.providePostOnboardingPreferences.
 */
public final class PostOnboardingPreferencesFactory {
    private PostOnboardingPreferencesFactory() {}

    public static PostOnboardingPreferences create(Application application) {
        return AppModule.INSTANCE.providePostOnboardingPreferences(application);
    }
}
