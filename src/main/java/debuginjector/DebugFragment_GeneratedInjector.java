package debuginjector;

import fr.belsavel.belsavel.app.ui.screens.others.debug.DebugFragment;

/**
 * Hilt_DebugFragment casts its component to this to inject a DebugFragment.
 */
public interface DebugFragment_GeneratedInjector {
  void inject(DebugFragment fragment);
}
