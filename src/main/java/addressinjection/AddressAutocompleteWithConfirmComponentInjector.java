package addressinjection;

import fr.belsavel.belsavel.app.ui.screens.account.poi.addressAutocomplete.AddressAutocompleteWithConfirmFragment;

/**
 * Hilt_AddressAutocompleteWithConfirmFragment casts its component to this to inject a AddressAutocompleteWithConfirmFragment.
 */
public interface AddressAutocompleteWithConfirmComponentInjector {
  void inject(AddressAutocompleteWithConfirmFragment fragment);
}
