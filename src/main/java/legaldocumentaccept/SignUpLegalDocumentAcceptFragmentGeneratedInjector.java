package legaldocumentaccept;

import fr.belsavel.belsavel.app.ui.screens.onboarding.signup.legaldocumentaccept.SignUpLegalDocumentAcceptFragment;

/**
 * Hilt_SignUpLegalDocumentAcceptFragment casts its component to this to inject a SignUpLegalDocumentAcceptFragment.
 */
public interface SignUpLegalDocumentAcceptFragmentGeneratedInjector {
  void injectSignUpLegalDocumentAcceptFragment(SignUpLegalDocumentAcceptFragment fragment);
}
