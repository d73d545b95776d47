package detailinjectors;

import fr.belsavel.belsavel.app.ui.screens.match.detail.MatchBaseFragment;

/**
 * Hilt_MatchBaseFragment casts its component to this to inject a MatchBaseFragment.
 */
public interface MatchBaseFragmentComponentInjector {
  void injectMatchBaseFragment(MatchBaseFragment fragment);
}
