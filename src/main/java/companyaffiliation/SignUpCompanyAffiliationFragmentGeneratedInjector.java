package companyaffiliation;

import fr.belsavel.belsavel.app.ui.screens.onboarding.signup.companyaffiliation.SignUpCompanyAffiliationFragment;

/**
 * Hilt_SignUpCompanyAffiliationFragment casts its component to this to inject a SignUpCompanyAffiliationFragment.
 */
public interface SignUpCompanyAffiliationFragmentGeneratedInjector {
  void injectSignUpCompanyAffiliationFragment(SignUpCompanyAffiliationFragment fragment);
}
