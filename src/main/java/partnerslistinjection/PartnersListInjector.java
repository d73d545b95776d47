package partnerslistinjection;

import fr.belsavel.belsavel.app.ui.screens.account.partners.territory.partnerslist.PartnersListFragment;

/**
 * Hilt_PartnersListFragment casts its component to this to inject a PartnersListFragment.
 */
public interface PartnersListInjector {
  void injectPartnersListFragment(PartnersListFragment fragment);
}
