package app.account;

import fr.belsavel.belsavel.app.ui.screens.help.legaldocument.LegalDocumentFragment;

/**
 * Hilt_LegalDocumentFragment casts its component to this to inject a LegalDocumentFragment.
 */
public interface LegalDocumentFragmentInjector {
  void injectLegalDocumentFragment(LegalDocumentFragment fragment);
}
