package proofgenerator;

import fr.belsavel.belsavel.app.ui.screens.account.proofgenerator.ProofGeneratorFragment;

/**
 * Hilt_ProofGeneratorFragment casts its component to this to inject a ProofGeneratorFragment.
 */
public interface ProofGeneratorFragmentInjector {
  void injectProofGeneratorFragment(ProofGeneratorFragment fragment);
}
