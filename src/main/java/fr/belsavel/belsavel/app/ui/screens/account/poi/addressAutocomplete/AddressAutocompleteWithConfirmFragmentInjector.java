package fr.belsavel.belsavel.app.ui.screens.account.poi.addressAutocomplete;

public final class AddressAutocompleteWithConfirmFragmentInjector {
    /**
     * Sets addressAutocompleteWithDistanceCheckerViewModelFactory; there is no null check, so
     * whatever is passed is stored.
     */
    public static void injectAddressAutocompleteWithDistanceCheckerViewModelFactory(AddressAutocompleteWithConfirmFragment instance, AddressAutocompleteWithDistanceCheckerViewModel.AssistedFactory addressAutocompleteWithDistanceCheckerViewModelFactory) {
        instance.addressAutocompleteWithDistanceCheckerViewModelFactory = addressAutocompleteWithDistanceCheckerViewModelFactory;
    }

    /**
     * Sets addressAutocompleteWithInviteSenderViewModelFactory on the same fragment, independent of
     * the other setter.
     */
    public static void injectAddressAutocompleteWithInviteSenderViewModelFactory(AddressAutocompleteWithConfirmFragment instance, fr.belsavel.belsavel.app.ui.screens.account.poi.addressAutocomplete.AddressAutocompleteWithInviteSenderViewModel.AssistedFactory addressAutocompleteWithInviteSenderViewModelFactory) {
        instance.addressAutocompleteWithInviteSenderViewModelFactory = addressAutocompleteWithInviteSenderViewModelFactory;
    }
}
