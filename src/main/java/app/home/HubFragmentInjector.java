package app.home;

import fr.belsavel.belsavel.app.ui.screens.hub.hub.HubFragment;

/**
 * Hilt_HubFragment casts its component to this to inject a HubFragment.
 */
public interface HubFragmentInjector {
  void injectHubFragment(HubFragment fragment);
}
