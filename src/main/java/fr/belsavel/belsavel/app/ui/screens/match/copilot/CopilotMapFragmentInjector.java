/*
 * Stores the copilot view model factory into CopilotMapFragment's copilotViewModelFactory field by
 * direct assignment.
 */
package fr.belsavel.belsavel.app.ui.screens.match.copilot;

public final class CopilotMapFragmentInjector {
  public static void injectViewModelFactory(CopilotMapFragment instance, CopilotViewModel.AssistedFactory viewModelFactory) {
    instance.copilotViewModelFactory = viewModelFactory;
  }
}
