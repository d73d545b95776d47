package preparerideeditinjection;

import fr.belsavel.belsavel.app.ui.screens.hub.preparerideedit.PrepareRideEditFragment;

/**
 * Hilt_PrepareRideEditFragment casts its component to this to inject a PrepareRideEditFragment.
 */
public interface PrepareRideEditFragment_GeneratedInjector {
  void inject(PrepareRideEditFragment fragment);
}
