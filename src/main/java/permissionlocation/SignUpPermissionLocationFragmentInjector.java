/*
 * Static setters write each injected value straight into a fragment field; the fields keep their
 * own names, sessionStore and dbManager, while each setter is named after the type it injects.
 */
package permissionlocation;

import app.config.SessionPrefs;
import app.database.DatabaseManager;
import fr.belsavel.belsavel.app.ui.screens.onboarding.signup.permissionlocation.SignUpPermissionLocationFragment;

/**
 * Sets the SignUpPermissionLocationFragment fields that DaggerAppComponent injects.
 */
public final class SignUpPermissionLocationFragmentInjector {
  public static void injectSessionPrefs(SignUpPermissionLocationFragment instance, SessionPrefs value) {
    instance.sessionStore = value;
  }

  public static void injectDatabaseManager(SignUpPermissionLocationFragment instance, DatabaseManager value) {
    instance.dbManager = value;
  }
}
