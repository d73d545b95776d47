/*
 * Fills BaseDialogFragment's analyticsManager field from outside the class.
 */
package dialog;

import app.analytics2.AnalyticsManager;

/**
 * Static setter for the BaseDialogFragment field.
 */
public final class BaseDialogFragmentInjector {

    /**
     * That field has package access, so this setter works only inside package dialog.
     */
    public static void injectAnalyticsManager(BaseDialogFragment instance, AnalyticsManager analyticsManager) {
        instance.analyticsManager = analyticsManager;
    }
}
