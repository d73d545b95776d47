package fr.belsavel.belsavel.app.ui.screens.account.poi.addressAutocomplete;

public final class AddressAutocompleteWithConfirmFragmentInjector {
    /**
     * Sets distanceCheckerViewModelFactory; there is no null check, so whatever is passed is
     * stored.
     */
    public static void injectFirstListener(AddressAutocompleteWithConfirmFragment injectedClass, AddressAutocompleteWithDistanceCheckerViewModel.AssistedFactory childPresenterFactory) {
        injectedClass.addressAutocompleteWithDistanceCheckerViewModelFactory = childPresenterFactory;
    }

    /**
     * Sets inviteSenderViewModelFactory on the same fragment, independent of the first setter.
     */
    public static void injectSecondListener(AddressAutocompleteWithConfirmFragment injectedClass, fr.belsavel.belsavel.app.ui.screens.account.poi.addressAutocomplete.AddressAutocompleteWithInviteSenderViewModel.AssistedFactory childPresenterFactory) {
        injectedClass.addressAutocompleteWithInviteSenderViewModelFactory = childPresenterFactory;
    }
}
