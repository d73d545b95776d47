package favoritetrack;

import fr.belsavel.belsavel.app.ui.screens.account.regularride.favoritetrack.FavoriteTrackFragment;

/**
 * Hilt_FavoriteTrackFragment casts its component to this to inject a FavoriteTrackFragment.
 */
public interface FavoriteTrackFragmentInjector {
  void injectFavoriteTrackFragment(FavoriteTrackFragment fragment);

  /** The name under which DaggerAppComponent sets this field. */
  public static void injectViewModelFactory(FavoriteTrackFragment instance, fr.belsavel.belsavel.app.ui.screens.account.regularride.favoritetrack.FavoriteTrackViewModel.AssistedFactory value) {
    instance.favoriteTrackViewModelFactory = value;
  }
}
