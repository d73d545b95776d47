package help;

import fr.belsavel.belsavel.app.ui.screens.help.help.HelpFragment;

/**
 * Hilt_HelpFragment casts its component to this to inject a HelpFragment.
 */
public interface HelpFragmentInjector {
  void injectHelpFragment(HelpFragment fragment);
}
