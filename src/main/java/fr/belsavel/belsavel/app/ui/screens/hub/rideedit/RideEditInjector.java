/*
 * Assigns the given RideEditViewModel.AssistedFactory to the fragment's rideEditViewModelFactory
 * field, unchecked.
 */
package fr.belsavel.belsavel.app.ui.screens.hub.rideedit;

public final class RideEditInjector {

    public static void injectViewModelFactory(RideEditFragment rideEditFragment, RideEditViewModel.AssistedFactory viewModelFactory) {
        rideEditFragment.rideEditViewModelFactory = viewModelFactory;
    }
}
