/*
 * Two static setters copy a SessionPrefs and a DatabaseManager into the fragment's sessionStore
 * and dbManager fields, which must be visible from this package for the assignments to compile.
 */
package galratra;

import app.config.SessionPrefs;
import app.database.DatabaseManager;
import fr.belsavel.belsavel.app.ui.screens.onboarding.signup.galratra.SignUpGalraTraFragment;

/**
 * Sets the SignUpGalraTraFragment fields that DaggerAppComponent injects.
 */
public final class SignUpGalraTraFragmentInjector {
  public static void injectSessionPrefs(SignUpGalraTraFragment instance, SessionPrefs value) {
    instance.sessionStore = value;
  }

  public static void injectDatabaseManager(SignUpGalraTraFragment instance, DatabaseManager value) {
    instance.dbManager = value;
  }
}
