package fr.belsavel.belsavel.app.ui.screens.favoriteusers.favoriteusermatches;

import app.analytics2.ImageManager;

import app.config.AppSettings;

/**
 * Assigns dependencies straight into FavoriteUserMatchesFragment fields.
 */
public final class FavoriteUserMatchesInjector {
  /**
   * Values are stored as given, with no null check.
   */
  public static void injectPresenter(FavoriteUserMatchesFragment instance,
      FavoriteUserMatchesViewModel.FavoriteUserMatchesViewModelFactory favoriteUserMatchesViewModelFactory) {
    instance.favoriteUserMatchesViewModelFactory = favoriteUserMatchesViewModelFactory;
  }

  /**
   * Despite its name, ws is stored as imageManager.
   */
  public static void injectWs(FavoriteUserMatchesFragment instance, ImageManager ws) {
    instance.imageManager = ws;
  }

  public static void injectNavigator(FavoriteUserMatchesFragment instance, AppSettings navigator) {
    instance.settingsStore = navigator;
  }
}
