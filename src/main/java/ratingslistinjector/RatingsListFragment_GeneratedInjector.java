package ratingslistinjector;

import fr.belsavel.belsavel.app.ui.screens.publicprofile.ratingslist.RatingsListFragment;

/**
 * Hilt_RatingsListFragment casts its component to this to inject a RatingsListFragment.
 */
public interface RatingsListFragment_GeneratedInjector {
  void inject(RatingsListFragment fragment);
}
