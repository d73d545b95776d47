/*
 * Static helper that writes the given ContactCompanyManagerViewModel.AssistedFactory straight into
 * the fragment's contactCompanyManagerViewModelFactory field, which must therefore be visible in
 * this package.
 */
package fr.belsavel.belsavel.app.ui.screens.account.partners.company.contactcompanymanager;

public final class ContactCompanyManagerBinder {
  public static void injectContactCompanyManagerViewModelFactory(ContactCompanyManagerFragment instance,
      ContactCompanyManagerViewModel.AssistedFactory contactCompanyManagerViewModelFactory) {
    instance.contactCompanyManagerViewModelFactory = contactCompanyManagerViewModelFactory;
  }
}
