package fr.belsavel.belsavel.app.ui.screens.match.ticketchecker;

import app.config.AppSettings;

/**
 * Injects {@link TicketCheckerFragment} to use dependencies
 * injected by Hilt.
 */
public final class TicketCheckerFragmentInjector {

  /**
   * Writes the field directly, so presenter and callbacks in TicketCheckerFragment must not be
   * private.
   */
  public static void setPresenter(TicketCheckerFragment instance, AppSettings presenter) {
    instance.settingsStore = presenter;
  }

  public static void setCallbacks(TicketCheckerFragment instance, TicketCheckerViewModel.TicketCheckerAssistedFactory callbacks) {
    instance.ticketCheckerViewModelFactory = callbacks;
  }
}
