package favoritematches;

import fr.belsavel.belsavel.app.ui.screens.favoriteusers.favoriteusermatches.FavoriteUserMatchesFragment;

/**
 * Hilt_FavoriteUserMatchesFragment casts its component to this to inject a FavoriteUserMatchesFragment.
 */
public interface FavoriteUserMatchesEntryPoint {
  void injectFavoriteUserMatches(FavoriteUserMatchesFragment fragment);
}
