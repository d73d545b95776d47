/*
 * Static setters hand the fragment its SessionPrefs and DatabaseManager by assigning sessionStore
 * and dbManager directly; the two calls touch different fields, and each overwrites any earlier
 * value.
 */
package signupaddresses;

import app.config.SessionPrefs;
import app.database.DatabaseManager;
import fr.belsavel.belsavel.app.ui.screens.onboarding.signup.addresses.SignUpAddressesFragment;

/**
 * Sets the SignUpAddressesFragment fields that DaggerAppComponent injects.
 */
public final class SignUpAddressesFragmentInjector {
  public static void injectSessionPrefs(SignUpAddressesFragment instance, SessionPrefs value) {
    instance.sessionStore = value;
  }

  public static void injectDatabaseManager(SignUpAddressesFragment instance, DatabaseManager value) {
    instance.dbManager = value;
  }
}
