package matchfiltersinjection;

import fr.belsavel.belsavel.app.ui.screens.hub.matchfilters.MatchFiltersFragment;

/**
 * Hilt_MatchFiltersFragment casts its component to this to inject a MatchFiltersFragment.
 */
public interface MatchFiltersFragment_GeneratedInjector {
  void inject(MatchFiltersFragment fragment);
}
