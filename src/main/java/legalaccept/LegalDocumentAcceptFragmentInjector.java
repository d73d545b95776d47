package legalaccept;

import fr.belsavel.belsavel.app.ui.screens.help.legaldocumentaccept.LegalDocumentAcceptFragment;

/**
 * Hilt_LegalDocumentAcceptFragment casts its component to this to inject a LegalDocumentAcceptFragment.
 */
public interface LegalDocumentAcceptFragmentInjector {
  void injectLegalDocumentAcceptFragment(LegalDocumentAcceptFragment fragment);
}
