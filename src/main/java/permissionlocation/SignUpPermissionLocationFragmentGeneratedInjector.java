package permissionlocation;

import fr.belsavel.belsavel.app.ui.screens.onboarding.signup.permissionlocation.SignUpPermissionLocationFragment;

/**
 * Hilt_SignUpPermissionLocationFragment casts its component to this to inject a SignUpPermissionLocationFragment.
 */
public interface SignUpPermissionLocationFragmentGeneratedInjector {
  void injectSignUpPermissionLocationFragment(SignUpPermissionLocationFragment fragment);
}
