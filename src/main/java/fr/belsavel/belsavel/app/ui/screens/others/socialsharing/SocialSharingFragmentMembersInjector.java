/*
 * Static setters that fill SocialSharingFragment's three dependencies; each writes its argument
 * straight into a field, null included, so those fields must be visible from this package.
 */
package fr.belsavel.belsavel.app.ui.screens.others.socialsharing;

import app.util.FileCache;

import app.analytics2.ImageManager;

public final class SocialSharingFragmentMembersInjector {
  public static void setFileManagerUtils(SocialSharingFragment instance, FileCache fileManagerUtils) {
    instance.fileManagerUtils = fileManagerUtils;
  }

  public static void setImageManager(SocialSharingFragment instance, ImageManager imageManager) {
    instance.imageManager = imageManager;
  }

  public static void setSocialSharingViewModelFactory(SocialSharingFragment instance,
      SocialSharingViewModel.SocialSharingAssistedFactory socialSharingViewModelFactory) {
    instance.socialSharingViewModelFactory = socialSharingViewModelFactory;
  }
}
