/*
 * A single static setter that stores the view model factory into the fragment's
 * carpoolerRateViewModelFactory field, the same factory type that CarpoolerRateFragment uses.
 */
package fr.belsavel.belsavel.app.ui.screens.match.rate;

public final class CarpoolerRateTicketNotCheckedFragmentInjector {
  public static void injectViewModelFactory(CarpoolerRateTicketNotCheckedFragment carpoolerRateTicketNotCheckedFragment,
      CarpoolerRateViewModel.AssistedFactory viewModelFactory) {
    carpoolerRateTicketNotCheckedFragment.carpoolerRateViewModelFactory = viewModelFactory;
  }
}
