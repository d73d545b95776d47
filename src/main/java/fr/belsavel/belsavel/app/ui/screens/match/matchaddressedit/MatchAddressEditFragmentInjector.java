/*
 * Static setters that place the edit view model factory and settings store into
 * MatchAddressEditFragment's package-visible fields.
 */
package fr.belsavel.belsavel.app.ui.screens.match.matchaddressedit;

import app.config.AppSettings;

public final class MatchAddressEditFragmentInjector {
  public static void injectMatchAddressEditViewModelFactory(MatchAddressEditFragment instance,
      MatchAddressEditViewModel.AssistedFactory matchAddressEditViewModelFactory) {
    instance.matchAddressEditViewModelFactory = matchAddressEditViewModelFactory;
  }

  public static void injectSettingsStore(MatchAddressEditFragment instance, AppSettings settingsStore) {
    // Overwrites the field on every call, and a null is stored as given.
    instance.settingsStore = settingsStore;
  }
}
