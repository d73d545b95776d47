package socialsharinginjector;

import fr.belsavel.belsavel.app.ui.screens.others.socialsharing.SocialSharingFragment;

/**
 * Hilt_SocialSharingFragment casts its component to this to inject a SocialSharingFragment.
 */
public interface SocialSharingFragment_GeneratedInjector {
  void inject(SocialSharingFragment fragment);
}
