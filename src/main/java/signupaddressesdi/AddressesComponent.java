package signupaddressesdi;

import fr.belsavel.belsavel.app.ui.screens.onboarding.signup.addresses.SignUpAddressesFragment;

/**
 * Hilt_SignUpAddressesFragment casts its component to this to inject a SignUpAddressesFragment.
 */
public interface AddressesComponent {
  void injectSignUpAddressesFragment(SignUpAddressesFragment fragment);
}
