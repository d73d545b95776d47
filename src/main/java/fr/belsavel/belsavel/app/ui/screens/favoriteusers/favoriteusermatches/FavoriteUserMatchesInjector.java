/*
 * Static setters that write dependencies straight into the favorite user matches fragment's
 * fields, which must be visible within this package; each call assigns the given value as is, with
 * no null check.
 */
package fr.belsavel.belsavel.app.ui.screens.favoriteusers.favoriteusermatches;

import app.analytics2.ImageManager;

import app.config.AppSettings;

public final class FavoriteUserMatchesInjector {
  public static void injectFavoriteUserMatchesViewModelFactory(FavoriteUserMatchesFragment instance,
      FavoriteUserMatchesViewModel.FavoriteUserMatchesViewModelFactory favoriteUserMatchesViewModelFactory) {
    instance.favoriteUserMatchesViewModelFactory = favoriteUserMatchesViewModelFactory;
  }

  public static void injectImageManager(FavoriteUserMatchesFragment instance, ImageManager imageManager) {
    instance.imageManager = imageManager;
  }

  public static void injectSettingsStore(FavoriteUserMatchesFragment instance, AppSettings settingsStore) {
    instance.settingsStore = settingsStore;
  }
}
