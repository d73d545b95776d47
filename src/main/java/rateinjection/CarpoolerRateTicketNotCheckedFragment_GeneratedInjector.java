package rateinjection;

import fr.belsavel.belsavel.app.ui.screens.match.rate.CarpoolerRateTicketNotCheckedFragment;

/**
 * Hilt_CarpoolerRateTicketNotCheckedFragment casts its component to this to inject a CarpoolerRateTicketNotCheckedFragment.
 */
public interface CarpoolerRateTicketNotCheckedFragment_GeneratedInjector {
  void inject(CarpoolerRateTicketNotCheckedFragment fragment);
}
