/*
 * Static setters through which the injection component writes CarpoolerRateFragment's
 * dependencies. Each assigns one field directly, so those fields must be visible within this
 * package. The calls can run in any order, since none reads another's field.
 */
package fr.belsavel.belsavel.app.ui.screens.match.rate;

import app.analytics2.ImageManager;

import app.review.AppReviewHelper;

public final class CarpoolerRateFragmentInjector {
  public static void injectCarpoolerRateViewModelFactory(CarpoolerRateFragment carpoolerRateFragment,
      CarpoolerRateViewModel.AssistedFactory carpoolerRateViewModelFactory) {
    carpoolerRateFragment.carpoolerRateViewModelFactory = carpoolerRateViewModelFactory;
  }

  public static void injectImageManager(CarpoolerRateFragment carpoolerRateFragment,
      ImageManager imageManager) {
    carpoolerRateFragment.imageManager = imageManager;
  }

  public static void injectReviewManagerUtils(CarpoolerRateFragment carpoolerRateFragment,
      AppReviewHelper reviewManagerUtils) {
    carpoolerRateFragment.reviewManagerUtils = reviewManagerUtils;
  }
}
