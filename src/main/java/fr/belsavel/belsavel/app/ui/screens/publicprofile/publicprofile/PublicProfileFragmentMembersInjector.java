/*
 * Static setters that store an image manager, a view-model factory and a settings object into
 * PublicProfileFragment's fields; each assigns its argument unchanged, null included, and the
 * fields need package access from here.
 */
package fr.belsavel.belsavel.app.ui.screens.publicprofile.publicprofile;

import app.analytics2.ImageManager;

import app.config.AppSettings;

public final class PublicProfileFragmentMembersInjector {
  public static void setImageManager(PublicProfileFragment instance, ImageManager imageManager) {
    instance.imageManager = imageManager;
  }

  public static void setViewModelFactory(PublicProfileFragment instance,
      PublicProfileViewModel.AssistedFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void setAppSettings(PublicProfileFragment instance, AppSettings appSettings) {
    instance.appSettings = appSettings;
  }
}
