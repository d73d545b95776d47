package fr.belsavel.belsavel.app.ui.screens.account.poi.addressAutocomplete;

public final class AddressAutocompleteFragmentInjector {
    /**
     * Stores the AddressAutocompleteViewModel factory in addressAutocompleteViewModelFactory,
     * unchecked.
     */
    public static void injectResultListener(AddressAutocompleteFragment injectedClass, AddressAutocompleteViewModel.AssistedFactory childPresenterFactory) {
        injectedClass.addressAutocompleteViewModelFactory = childPresenterFactory;
    }

    /**
     * Stores the with-POI factory; null is accepted as is.
     */
    public static void injectPresenter(AddressAutocompleteFragment injectedClass, AddressAutocompleteWithPoiViewModel.AssistedFactory presenterFactory) {
        injectedClass.addressAutocompleteWithPoiViewModelFactory = presenterFactory;
    }
}
