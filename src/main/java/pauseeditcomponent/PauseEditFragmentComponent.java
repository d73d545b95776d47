package pauseeditcomponent;

import fr.belsavel.belsavel.app.ui.screens.account.pauseedit.PauseEditFragment;

/**
 * Hilt_PauseEditFragment casts its component to this to inject a PauseEditFragment.
 */
public interface PauseEditFragmentComponent {
  void injectFragment(PauseEditFragment fragment);
}
