/*
 * Five static setters, one for each injected HubFragment field, each copy their argument into the
 * field of the same name without checks, so a null argument leaves that field null.
 */
package hub;

import app.analytics2.ImageManager;
import app.config.AppSettings;
import app.config.PostOnboardingPreferences;
import app.config.SessionPrefs;
import app.database.DatabaseManager;
import fr.belsavel.belsavel.app.ui.screens.hub.hub.HubFragment;

/**
 * Sets the HubFragment fields that Hilt injects.
 */
public final class HubFragmentInjector {
  /**
   * No setter reads another field, so the five calls can run in any order.
   */
  public static void injectImageManager(HubFragment instance, ImageManager imageManager) {
    instance.imageManager = imageManager;
  }

  public static void injectSessionPrefs(HubFragment instance, SessionPrefs sessionPrefs) {
    instance.sessionPrefs = sessionPrefs;
  }

  public static void injectAppSettings(HubFragment instance, AppSettings appSettings) {
    instance.appSettings = appSettings;
  }

  public static void injectPostOnboardingPreferences(HubFragment instance, PostOnboardingPreferences postOnboardingPreferences) {
    instance.postOnboardingPreferences = postOnboardingPreferences;
  }

  public static void injectDatabaseManager(HubFragment instance, DatabaseManager databaseManager) {
    instance.databaseManager = databaseManager;
  }
}
