/*
 * Static helper that stores the given MobilityPackageViewModel.AssistedFactory directly in the
 * fragment's mobilityPackageViewModelFactory field.
 */
package fr.belsavel.belsavel.app.ui.screens.account.partners.company.mobilitypackage;

public final class MobilityPackageBinder {
  public static void injectMobilityPackageViewModelFactory(MobilityPackageFragment instance,
      MobilityPackageViewModel.AssistedFactory mobilityPackageViewModelFactory) {
    instance.mobilityPackageViewModelFactory = mobilityPackageViewModelFactory;
  }
}
