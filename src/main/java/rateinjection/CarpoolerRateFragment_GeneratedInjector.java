package rateinjection;

import fr.belsavel.belsavel.app.ui.screens.match.rate.CarpoolerRateFragment;

/**
 * Hilt_CarpoolerRateFragment casts its component to this to inject a CarpoolerRateFragment.
 */
public interface CarpoolerRateFragment_GeneratedInjector {
  void inject(CarpoolerRateFragment fragment);
}
