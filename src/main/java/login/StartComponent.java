package login;

import fr.belsavel.belsavel.app.ui.screens.onboarding.start.StartFragment;

/**
 * Hilt_StartFragment casts its component to this to inject a StartFragment.
 */
public interface StartComponent {
  void injectStartFragment(StartFragment fragment);
}
