package selectspotinjection;

import fr.belsavel.belsavel.app.ui.screens.account.partners.company.selectspot.SelectSpotFragment;

/**
 * Hilt_SelectSpotFragment casts its component to this to inject a SelectSpotFragment.
 */
public interface SelectSpotInjector {
  void injectSelectSpotFragment(SelectSpotFragment fragment);
}
