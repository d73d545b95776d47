package detailinjectors;

import fr.belsavel.belsavel.app.ui.screens.match.detail.MatchValidatedFragment;

/**
 * Hilt_MatchValidatedFragment casts its component to this to inject a MatchValidatedFragment.
 */
public interface MatchValidatedFragmentComponentInjector {
  void injectMatchValidatedFragment(MatchValidatedFragment fragment);
}
