package base;

import app.analytics2.AnalyticsManager;
import app.ui.base.ScreenFragment;
import app.util.UxCamManager;

/**
 * Static setters for the two ScreenFragment fields that every screen receives.
 */
public final class BaseFragmentInjector {

    public static void injectUxCamManager(ScreenFragment instance, UxCamManager recordSessionUtils) {
        instance.recordSessionUtils = recordSessionUtils;
    }

    public static void injectAnalyticsManager(ScreenFragment instance, AnalyticsManager analyticsManager) {
        instance.analyticsManager = analyticsManager;
    }
}
