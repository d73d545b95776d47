/*
 * Static helpers that write dependencies straight into HomeActivity fields, one per field. Each is
 * a plain assignment with no null or type check beyond the parameter type.
 */
package fr.belsavel.belsavel.app.ui.screens.home;

import app.analytics2.RootingManager;

import app.database.rebuild.RebuildDatabaseInteractor;

import app.config.SessionPrefs;

public final class HomeActivityFieldSetter {
  public static void assignRebuildDatabaseInteractor(HomeActivity activity, RebuildDatabaseInteractor rebuildDatabaseInteractor) {
    activity.rebuildDatabaseInteractor = rebuildDatabaseInteractor;
  }

  public static void assignRootingManager(HomeActivity activity, RootingManager rootingManager) {
    activity.rootingManager = rootingManager;
  }

  /**
   * The field is named sessionStore, but it takes a SessionPrefs.
   */
  public static void assignSessionStore(HomeActivity activity, SessionPrefs sessionStore) {
    activity.sessionStore = sessionStore;
  }
}
