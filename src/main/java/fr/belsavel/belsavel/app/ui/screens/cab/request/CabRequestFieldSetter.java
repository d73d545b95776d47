/*
 * Writes the given factory into the fragment's cabRequestViewModelFactory field with no checks;
 * null is stored as is.
 */
package fr.belsavel.belsavel.app.ui.screens.cab.request;

// Assigns injected members of CabRequestFragment.
public final class CabRequestFieldSetter {
    public static void setCabRequestViewModelFactory(CabRequestFragment instance, CabRequestViewModel.ViewModelFactory cabRequestViewModelFactory) {
        instance.cabRequestViewModelFactory = cabRequestViewModelFactory;
    }
}
