package companyinjection;

import fr.belsavel.belsavel.app.ui.screens.account.partners.company.company.CompanyFragment;

/**
 * Hilt_CompanyFragment casts its component to this to inject a CompanyFragment.
 */
public interface CompanyFragmentInjector {
  void injectFragment(CompanyFragment fragment);
}
