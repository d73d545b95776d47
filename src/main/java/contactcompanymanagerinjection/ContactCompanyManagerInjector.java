package contactcompanymanagerinjection;

import fr.belsavel.belsavel.app.ui.screens.account.partners.company.contactcompanymanager.ContactCompanyManagerFragment;

/**
 * Hilt_ContactCompanyManagerFragment casts its component to this to inject a ContactCompanyManagerFragment.
 */
public interface ContactCompanyManagerInjector {
  void injectContactCompanyManagerFragment(ContactCompanyManagerFragment fragment);
}
