package itineraryinjectors;

import fr.belsavel.belsavel.app.ui.screens.match.itinerary.ItineraryFragment;

/**
 * Hilt_ItineraryFragment casts its component to this to inject a ItineraryFragment.
 */
public interface ItineraryFragmentComponentInjector {
  void injectItineraryFragment(ItineraryFragment fragment);
}
