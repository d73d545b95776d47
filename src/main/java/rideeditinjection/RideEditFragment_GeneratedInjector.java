package rideeditinjection;

import fr.belsavel.belsavel.app.ui.screens.hub.rideedit.RideEditFragment;

/**
 * Hilt_RideEditFragment casts its component to this to inject a RideEditFragment.
 */
public interface RideEditFragment_GeneratedInjector {
  void inject(RideEditFragment fragment);
}
