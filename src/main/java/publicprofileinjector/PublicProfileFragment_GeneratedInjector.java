package publicprofileinjector;

import fr.belsavel.belsavel.app.ui.screens.publicprofile.publicprofile.PublicProfileFragment;

/**
 * Hilt_PublicProfileFragment casts its component to this to inject a PublicProfileFragment.
 */
public interface PublicProfileFragment_GeneratedInjector {
  void inject(PublicProfileFragment fragment);
}
