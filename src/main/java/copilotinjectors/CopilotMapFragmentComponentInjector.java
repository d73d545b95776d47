package copilotinjectors;

import fr.belsavel.belsavel.app.ui.screens.match.copilot.CopilotMapFragment;

/**
 * Hilt_CopilotMapFragment casts its component to this to inject a CopilotMapFragment.
 */
public interface CopilotMapFragmentComponentInjector {
  void injectCopilotMapFragment(CopilotMapFragment fragment);
}
