/*
 * Static setters that write injected values straight into NorraLinEditFragment's fields, so those
 * fields must be visible from this package.
 */
package fr.belsavel.belsavel.app.ui.screens.account.norralin.edit;

import app.config.AppSettings;

public final class NorraLinEditFragmentInjector {

  /** Sets the settings store on the [NorraLinEditFragment]
   */
  public static void injectSettingsStore(NorraLinEditFragment fragment, AppSettings settingsStore) {

    fragment.settingsStore = settingsStore;

  }

  /**
   * This stores the assisted factory, not a view model, so the fragment itself must create its
   * view model.
   */
  public static void injectNorraLinEditViewModelFactory(NorraLinEditFragment fragment,
      NorraLinEditViewModel.AssistedFactory norraLinEditViewModelFactory) {

    fragment.norraLinEditViewModelFactory = norraLinEditViewModelFactory;

  }
}
