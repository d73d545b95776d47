package app.holdings;

import fr.belsavel.belsavel.app.ui.screens.account.partners.company.selectcompany.SelectCompanyFragment;

/**
 * Hilt_SelectCompanyFragment casts its component to this to inject a SelectCompanyFragment.
 */
public interface SelectCompanyInjector {
  void injectSelectCompanyFragment(SelectCompanyFragment fragment);
}
