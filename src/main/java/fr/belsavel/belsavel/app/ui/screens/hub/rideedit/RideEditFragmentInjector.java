package fr.belsavel.belsavel.app.ui.screens.hub.rideedit;


/**
 * Sets the RideEditFragment fields that DaggerAppComponent injects.
 */
public final class RideEditFragmentInjector {
  public static void injectViewModelFactory(RideEditFragment instance, RideEditViewModel.AssistedFactory value) {
    instance.rideEditViewModelFactory = value;
  }
}
