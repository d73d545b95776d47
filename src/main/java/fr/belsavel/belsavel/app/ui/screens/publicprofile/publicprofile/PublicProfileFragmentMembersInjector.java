package fr.belsavel.belsavel.app.ui.screens.publicprofile.publicprofile;

import app.analytics2.ImageManager;

import app.config.AppSettings;

/**
 * Static setters that write injected fields directly, so those fields must stay non-private. Null
 * is stored as is.
 */
public final class PublicProfileFragmentMembersInjector {
  public static void setDependency(PublicProfileFragment instance, ImageManager dependency) {
    instance.imageManager = dependency;
  }

  public static void setHelper(PublicProfileFragment instance,
      PublicProfileViewModel.AssistedFactory helper) {
    instance.viewModelFactory = helper;
  }

  public static void setListener(PublicProfileFragment instance, AppSettings listener) {
    instance.appSettings = listener;
  }
}
