/*
 * Two static setters assign AppSettings and ImageManager into FavoriteUsersFragment, one field
 * each.
 */
package favoriteusers;

import app.analytics2.ImageManager;
import app.config.AppSettings;
import fr.belsavel.belsavel.app.ui.screens.favoriteusers.favoriteusers.FavoriteUsersFragment;

/**
 * Sets the FavoriteUsersFragment fields that DaggerAppComponent injects.
 */
public final class FavoriteUsersFragmentInjector {
  /**
   * The fields are in another package, so they must be public for these assignments to compile;
   * values are stored unchecked.
   */
  public static void injectAppSettings(FavoriteUsersFragment instance, AppSettings value) {
    instance.settingsStore = value;
  }

  public static void injectImageManager(FavoriteUsersFragment instance, ImageManager value) {
    instance.imageManager = value;
  }
}
