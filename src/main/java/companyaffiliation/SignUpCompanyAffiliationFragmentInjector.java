/*
 * Static setters write three dependencies straight into SignUpCompanyAffiliationFragment's fields,
 * one call per field, with no checks. The fields must be visible from this package.
 */
package companyaffiliation;

import app.analytics2.ImageManager;
import app.config.SessionPrefs;
import app.database.DatabaseManager;
import fr.belsavel.belsavel.app.ui.screens.onboarding.signup.companyaffiliation.SignUpCompanyAffiliationFragment;

/**
 * Sets the SignUpCompanyAffiliationFragment fields that DaggerAppComponent injects.
 */
public final class SignUpCompanyAffiliationFragmentInjector {
  public static void injectImageManager(SignUpCompanyAffiliationFragment instance, ImageManager value) {
    instance.imageManager = value;
  }

  public static void injectSessionPrefs(SignUpCompanyAffiliationFragment instance, SessionPrefs value) {
    // The SessionPrefs value goes into the field named sessionStore.
    instance.sessionStore = value;
  }

  public static void injectDatabaseManager(SignUpCompanyAffiliationFragment instance, DatabaseManager value) {
    instance.dbManager = value;
  }
}
