/*
 * Static setters that write TicketCheckerFragment's settingsStore and
 * ticketCheckerViewModelFactory fields directly, so those fields must be visible from this
 * package.
 */
package fr.belsavel.belsavel.app.ui.screens.match.ticketchecker;

import app.config.AppSettings;

/**
 * Injects {@link TicketCheckerFragment} to use dependencies
 * injected by Hilt.
 */
public final class TicketCheckerFragmentInjector {

  public static void setSettingsStore(TicketCheckerFragment instance, AppSettings settingsStore) {
    instance.settingsStore = settingsStore;
  }

  /**
   * Like the other setter, this stores the argument as given and replaces any earlier value.
   */
  public static void setTicketCheckerViewModelFactory(TicketCheckerFragment instance, TicketCheckerViewModel.TicketCheckerAssistedFactory ticketCheckerViewModelFactory) {
    instance.ticketCheckerViewModelFactory = ticketCheckerViewModelFactory;
  }
}
