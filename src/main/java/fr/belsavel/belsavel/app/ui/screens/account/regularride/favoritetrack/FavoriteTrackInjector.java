/*
 * Copies the given FavoriteTrackViewModel.AssistedFactory into the fragment's
 * favoriteTrackViewModelFactory field, assigning it as passed without any null check.
 */
package fr.belsavel.belsavel.app.ui.screens.account.regularride.favoritetrack;

public final class FavoriteTrackInjector {
  public static void injectFavoriteTrackViewModelFactory(FavoriteTrackFragment fragment, FavoriteTrackViewModel.AssistedFactory favoriteTrackViewModelFactory) {
    fragment.favoriteTrackViewModelFactory = favoriteTrackViewModelFactory;
  }
}
