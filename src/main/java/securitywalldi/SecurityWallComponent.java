package securitywalldi;

import fr.belsavel.belsavel.app.ui.screens.onboarding.securitywall.SecurityWallFragment;

/**
 * Hilt_SecurityWallFragment casts its component to this to inject a SecurityWallFragment.
 */
public interface SecurityWallComponent {
  void injectSecurityWallFragment(SecurityWallFragment fragment);
}
