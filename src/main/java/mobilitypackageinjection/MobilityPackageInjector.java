package mobilitypackageinjection;

import fr.belsavel.belsavel.app.ui.screens.account.partners.company.mobilitypackage.MobilityPackageFragment;

/**
 * Hilt_MobilityPackageFragment casts its component to this to inject a MobilityPackageFragment.
 */
public interface MobilityPackageInjector {
  void injectMobilityPackageFragment(MobilityPackageFragment fragment);
}
