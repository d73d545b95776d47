/*
 * Static helper that assigns the given TerritoryMapViewModel.TerritoryMapFactory directly to the
 * fragment's territoryMapViewModelFactory field.
 */
package fr.belsavel.belsavel.app.ui.screens.account.partners.territory.map;

public final class TerritoryMapBinder {
  public static void injectTerritoryMapViewModelFactory(TerritoryMapFragment instance,
      TerritoryMapViewModel.TerritoryMapFactory territoryMapViewModelFactory) {
    instance.territoryMapViewModelFactory = territoryMapViewModelFactory;
  }
}
