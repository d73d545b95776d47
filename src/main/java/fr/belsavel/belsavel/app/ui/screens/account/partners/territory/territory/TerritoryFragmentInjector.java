package fr.belsavel.belsavel.app.ui.screens.account.partners.territory.territory;

import app.analytics2.ImageManager;

public final class TerritoryFragmentInjector {

  /**
   * Field injector for the fragment's image manager.
   */
  public static void injectImageManager(TerritoryFragment fragment, ImageManager imageManager) {
    // This is a plain field write with no null check, so the field must stay visible to this class
    // and a null argument is stored as is.
    fragment.imageManager = imageManager;
  }

  /**
   * Field injector for the fragment's territory view model factory.
   */
  public static void injectTerritoryViewModelFactory(TerritoryFragment fragment,
       TerritoryViewModel.TerritoryViewModelAssistedFactory territoryViewModelFactory) {
    fragment.territoryViewModelFactory = territoryViewModelFactory;
  }
}
