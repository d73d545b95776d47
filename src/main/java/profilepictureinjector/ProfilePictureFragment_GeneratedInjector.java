package profilepictureinjector;

import fr.belsavel.belsavel.app.ui.screens.publicprofile.profilepicture.ProfilePictureFragment;

/**
 * Hilt_ProfilePictureFragment casts its component to this to inject a ProfilePictureFragment.
 */
public interface ProfilePictureFragment_GeneratedInjector {
  void inject(ProfilePictureFragment fragment);
}
