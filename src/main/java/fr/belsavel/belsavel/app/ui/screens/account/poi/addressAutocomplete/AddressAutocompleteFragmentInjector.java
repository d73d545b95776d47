/*
 * Provides static setters that place the two assisted view-model factories into
 * AddressAutocompleteFragment's fields. Each only assigns its argument, so callers may run them in
 * any order, and a later call overwrites an earlier value.
 */
package fr.belsavel.belsavel.app.ui.screens.account.poi.addressAutocomplete;

public final class AddressAutocompleteFragmentInjector {
    public static void injectAddressAutocompleteViewModelFactory(AddressAutocompleteFragment instance, AddressAutocompleteViewModel.AssistedFactory addressAutocompleteViewModelFactory) {
        instance.addressAutocompleteViewModelFactory = addressAutocompleteViewModelFactory;
    }

    public static void injectAddressAutocompleteWithPoiViewModelFactory(AddressAutocompleteFragment instance, AddressAutocompleteWithPoiViewModel.AssistedFactory addressAutocompleteWithPoiViewModelFactory) {
        instance.addressAutocompleteWithPoiViewModelFactory = addressAutocompleteWithPoiViewModelFactory;
    }
}
