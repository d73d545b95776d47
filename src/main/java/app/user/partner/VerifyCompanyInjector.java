package app.user.partner;

import fr.belsavel.belsavel.app.ui.screens.account.partners.company.verifycompany.VerifyCompanyFragment;

/**
 * Hilt_VerifyCompanyFragment casts its component to this to inject a VerifyCompanyFragment.
 */
public interface VerifyCompanyInjector {
  void injectVerifyCompanyFragment(VerifyCompanyFragment fragment);
}
