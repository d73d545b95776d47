package favorites;

import fr.belsavel.belsavel.app.ui.screens.favoriteusers.favoriteusers.FavoriteUsersFragment;

/**
 * Hilt_FavoriteUsersFragment casts its component to this to inject a FavoriteUsersFragment.
 */
public interface FavoriteUsersEntryPoint {
  void injectFavoriteUsers(FavoriteUsersFragment fragment);
}
