package territorymapinjection;

import fr.belsavel.belsavel.app.ui.screens.account.partners.territory.map.TerritoryMapFragment;

/**
 * Hilt_TerritoryMapFragment casts its component to this to inject a TerritoryMapFragment.
 */
public interface TerritoryMapInjector {
  void injectTerritoryMapFragment(TerritoryMapFragment fragment);
}
