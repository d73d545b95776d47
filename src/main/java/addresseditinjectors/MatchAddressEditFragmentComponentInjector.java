package addresseditinjectors;

import fr.belsavel.belsavel.app.ui.screens.match.matchaddressedit.MatchAddressEditFragment;

/**
 * Hilt_MatchAddressEditFragment casts its component to this to inject a MatchAddressEditFragment.
 */
public interface MatchAddressEditFragmentComponentInjector {
  void injectMatchAddressEditFragment(MatchAddressEditFragment fragment);
}
