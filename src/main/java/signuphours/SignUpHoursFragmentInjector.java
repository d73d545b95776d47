/*
 * Injects by plain field assignment: the SessionPrefs goes to sessionStore and the DatabaseManager
 * to dbManager, with no check on either value, so a null is stored unchanged.
 */
package signuphours;

import app.config.SessionPrefs;
import app.database.DatabaseManager;
import fr.belsavel.belsavel.app.ui.screens.onboarding.signup.hours.SignUpHoursFragment;

/**
 * Sets the SignUpHoursFragment fields that DaggerAppComponent injects.
 */
public final class SignUpHoursFragmentInjector {
  public static void injectSessionPrefs(SignUpHoursFragment instance, SessionPrefs value) {
    instance.sessionStore = value;
  }

  public static void injectDatabaseManager(SignUpHoursFragment instance, DatabaseManager value) {
    instance.dbManager = value;
  }
}
