package fr.belsavel.belsavel.app.ui.screens.account.partners.territory.transitlines;

public final class TransitLinesFragmentInjector {

  /**
   * Field injector for the fragment's transit lines view model factory.
   */
  public static void injectTransitLinesViewModelFactory(TransitLinesFragment fragment,
      TransitLinesViewModel.Factory transitLinesViewModelFactory) {
    // The factory is stored exactly as given, so the field cannot be private to
    // TransitLinesFragment.
    fragment.transitLinesViewModelFactory = transitLinesViewModelFactory;
  }
}
