package ticketcheckerdi;

import fr.belsavel.belsavel.app.ui.screens.match.ticketchecker.TicketCheckerFragment;

/**
 * Hilt_TicketCheckerFragment casts its component to this to inject a TicketCheckerFragment.
 */
public interface TicketCheckerComponent {
  void injectTicketCheckerFragment(TicketCheckerFragment fragment);
}
