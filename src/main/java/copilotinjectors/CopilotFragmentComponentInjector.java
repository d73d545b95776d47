package copilotinjectors;

import fr.belsavel.belsavel.app.ui.screens.match.copilot.CopilotFragment;

/**
 * Hilt_CopilotFragment casts its component to this to inject a CopilotFragment.
 */
public interface CopilotFragmentComponentInjector {
  void injectCopilotFragment(CopilotFragment fragment);
}
