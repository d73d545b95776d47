package fr.belsavel.belsavel.app.ui.screens.account.regularride.addresses;

/**
 * Hilt_RegularRideAddressesFragment casts its component to this to inject a RegularRideAddressesFragment.
 */
public interface RegularRideAddressesFragment_GeneratedInjector {
  void injectRegularRideAddressesFragment(RegularRideAddressesFragment fragment);
}
