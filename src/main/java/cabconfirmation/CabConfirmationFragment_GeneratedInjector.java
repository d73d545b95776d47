package cabconfirmation;

import fr.belsavel.belsavel.app.ui.screens.cab.confirmation.CabConfirmationFragment;

/**
 * Hilt_CabConfirmationFragment casts its component to this to inject a CabConfirmationFragment.
 */
public interface CabConfirmationFragment_GeneratedInjector {
  void inject(CabConfirmationFragment fragment);
}
