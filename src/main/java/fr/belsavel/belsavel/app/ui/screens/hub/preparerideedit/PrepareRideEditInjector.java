/*
 * Stores the given PrepareRideEditViewModel.AssistedFactory into the fragment's
 * prepareRideEditViewModelFactory field as is, without checks.
 */
package fr.belsavel.belsavel.app.ui.screens.hub.preparerideedit;

public final class PrepareRideEditInjector {

    public static void injectViewModelFactory(PrepareRideEditFragment prepareRideEditFragment, PrepareRideEditViewModel.AssistedFactory viewModelFactory) {
        prepareRideEditFragment.prepareRideEditViewModelFactory = viewModelFactory;
    }
}
