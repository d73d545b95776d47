package profileedit;

import fr.belsavel.belsavel.app.ui.screens.account.profileedit.ProfileEditFragment;

/**
 * Hilt_ProfileEditFragment casts its component to this to inject a ProfileEditFragment.
 */
public interface ProfileEditFragmentInjector {
  void injectProfileEditFragment(ProfileEditFragment fragment);
}
