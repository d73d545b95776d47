package territorycomponent;

import fr.belsavel.belsavel.app.ui.screens.account.partners.territory.territory.TerritoryFragment;

/**
 * Hilt_TerritoryFragment casts its component to this to inject a TerritoryFragment.
 */
public interface TerritoryFragmentComponent {
  void injectFragment(TerritoryFragment fragment);
}
