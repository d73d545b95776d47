/*
 * Assigns RatingsListFragment's image manager and view-model factory fields; each setter stores
 * its argument as is, with no null check.
 */
package fr.belsavel.belsavel.app.ui.screens.publicprofile.ratingslist;

import app.analytics2.ImageManager;

public final class RatingsListFragmentMembersInjector {
  public static void setImageManager(RatingsListFragment instance, ImageManager imageManager) {
    instance.imageManager = imageManager;
  }

  public static void setRatingsListViewModelFactory(RatingsListFragment instance,
      RatingsListViewModel.Factory ratingsListViewModelFactory) {
    instance.ratingsListViewModelFactory = ratingsListViewModelFactory;
  }
}
