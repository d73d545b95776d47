package cabrequest;

import fr.belsavel.belsavel.app.ui.screens.cab.request.CabRequestFragment;

/**
 * Hilt_CabRequestFragment casts its component to this to inject a CabRequestFragment.
 */
public interface CabRequestFragment_GeneratedInjector {
  void inject(CabRequestFragment fragment);
}
