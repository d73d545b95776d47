/*
 * Static setters that each assign one injected value straight into a DebugFragment field and do
 * nothing else.
 */
package debug;

import app.config.AppSettings;
import app.config.SessionPrefs;
import app.database.DatabaseManager;
import app.ride.HomeListRepository;
import app.sync.ListSync;
import app.sync.UserSyncManager;
import fr.belsavel.belsavel.app.ui.screens.others.debug.DebugFragment;

/**
 * Sets the DebugFragment fields that DaggerAppComponent injects.
 */
public final class DebugFragmentInjector {
  /**
   * The fields live in another package, so they must be public for these assignments to compile;
   * null is stored as given.
   */
  public static void injectSessionPrefs(DebugFragment instance, SessionPrefs value) {
    instance.sessionStore = value;
  }

  public static void injectAppSettings(DebugFragment instance, AppSettings value) {
    instance.settingsStore = value;
  }

  public static void injectDatabaseManager(DebugFragment instance, DatabaseManager value) {
    instance.dbManager = value;
  }

  /**
   * UserSyncManager goes into userSync, and the two setters below fill userSyncDaily and
   * homeListRepository.
   */
  public static void injectBeaconComponent(DebugFragment instance, UserSyncManager value) {
    instance.userSync = value;
  }

  public static void injectListSync(DebugFragment instance, ListSync value) {
    instance.userSyncDaily = value;
  }

  public static void injectRideQuery(DebugFragment instance, HomeListRepository value) {
    instance.homeListRepository = value;
  }
}
