package contactinjection;

import fr.belsavel.belsavel.app.ui.screens.account.partners.company.contactcompany.ContactCompanyFragment;

/**
 * Hilt_ContactCompanyFragment casts its component to this to inject a ContactCompanyFragment.
 */
public interface ContactCompanyFragmentInjector {
  void injectFragment(ContactCompanyFragment fragment);
}
