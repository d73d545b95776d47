package addcompanyinjection;

import fr.belsavel.belsavel.app.ui.screens.account.partners.company.addcompany.AddCompanyFragment;

/**
 * Hilt_AddCompanyFragment casts its component to this to inject a AddCompanyFragment.
 */
public interface AddCompanyFragmentInjector {
  void injectFragment(AddCompanyFragment fragment);
}
