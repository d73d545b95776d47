/*
 * Static setters that write dependencies straight into ChallengeDetailsFragment's fields. They
 * only work because those fields are reachable from this package, and neither setter checks its
 * argument for null.
 */
package fr.belsavel.belsavel.app.ui.screens.account.challenge;

import app.analytics2.ImageManager;

public final class ChallengeDetailsFragmentMembersInjector {
  public static void injectChallengeDetailsViewModelFactory(ChallengeDetailsFragment instance,
                                    ChallengeDetailsViewModel.ChallengeDetailsViewModelAssistedFactory challengeDetailsViewModelFactory) {
    instance.challengeDetailsViewModelFactory = challengeDetailsViewModelFactory;
  }

  public static void injectImageManager(ChallengeDetailsFragment instance, ImageManager imageManager) {
    instance.imageManager = imageManager;
  }
}
