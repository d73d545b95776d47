package driverlicense;

import fr.belsavel.belsavel.app.ui.screens.account.validatecontactinfo.validatedriverlicense.ValidateDriverLicenseFragment;

/**
 * Hilt_ValidateDriverLicenseFragment casts its component to this to inject a ValidateDriverLicenseFragment.
 */
public interface ValidateDriverLicenseFragment_GeneratedInjector {
  void inject(ValidateDriverLicenseFragment fragment);
}
