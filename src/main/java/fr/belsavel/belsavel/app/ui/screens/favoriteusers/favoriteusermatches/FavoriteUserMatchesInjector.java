package fr.belsavel.belsavel.app.ui.screens.favoriteusers.favoriteusermatches;

import images.ImageManager;

import settings.SettingsStore;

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

  public static void injectNavigator(FavoriteUserMatchesFragment instance, SettingsStore navigator) {
    instance.settingsStore = navigator;
  }
}
