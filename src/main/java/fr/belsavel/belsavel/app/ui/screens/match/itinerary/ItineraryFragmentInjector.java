/*
 * Stores the itinerary view model factory in ItineraryFragment's field by direct assignment, with
 * no null check.
 */
package fr.belsavel.belsavel.app.ui.screens.match.itinerary;

public final class ItineraryFragmentInjector {
  public static void injectItineraryViewModelFactory(ItineraryFragment instance,
      ItineraryViewModel.ItineraryViewModelFactory itineraryViewModelFactory) {
    instance.itineraryViewModelFactory = itineraryViewModelFactory;
  }
}
