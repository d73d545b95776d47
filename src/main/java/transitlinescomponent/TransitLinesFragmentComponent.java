package transitlinescomponent;

import fr.belsavel.belsavel.app.ui.screens.account.partners.territory.transitlines.TransitLinesFragment;

/**
 * Hilt_TransitLinesFragment casts its component to this to inject a TransitLinesFragment.
 */
public interface TransitLinesFragmentComponent {
  void injectFragment(TransitLinesFragment fragment);
}
