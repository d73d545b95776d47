/*
 * Each static setter assigns one injected value directly to a fragment field, sessionStore or
 * dbManager, so those fields must be public because this class sits in another package.
 */
package permissionnotification;

import app.config.SessionPrefs;
import app.database.DatabaseManager;
import fr.belsavel.belsavel.app.ui.screens.onboarding.signup.permissionnotification.SignUpPermissionNotificationFragment;

/**
 * Sets the SignUpPermissionNotificationFragment fields that DaggerAppComponent injects.
 */
public final class SignUpPermissionNotificationFragmentInjector {
  public static void injectSessionPrefs(SignUpPermissionNotificationFragment instance, SessionPrefs value) {
    instance.sessionStore = value;
  }

  public static void injectDatabaseManager(SignUpPermissionNotificationFragment instance, DatabaseManager value) {
    instance.dbManager = value;
  }
}
