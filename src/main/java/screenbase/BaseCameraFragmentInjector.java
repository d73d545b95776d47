package screenbase;

import fr.belsavel.belsavel.app.ui.screens.BaseCameraFragment;

/**
 * Hilt_BaseCameraFragment casts its component to this to inject a BaseCameraFragment.
 */
public interface BaseCameraFragmentInjector {
  void inject(BaseCameraFragment fragment);
}
