package addressinjection;

import fr.belsavel.belsavel.app.ui.screens.account.poi.addressAutocomplete.AddressAutocompleteFragment;

/**
 * Hilt_AddressAutocompleteFragment casts its component to this to inject a AddressAutocompleteFragment.
 */
public interface AddressAutocompleteComponentInjector {
  void inject(AddressAutocompleteFragment fragment);
}
