/*
 * Static setters that store each CopilotFragment dependency in its field: the view model factory,
 * image manager, review helper and settings store.
 */
package fr.belsavel.belsavel.app.ui.screens.match.copilot;

import app.analytics2.ImageManager;

import app.config.AppSettings;

import app.review.AppReviewHelper;

public final class CopilotFragmentInjector {
  public static void injectCopilotViewModelFactory(CopilotFragment instance, CopilotViewModel.AssistedFactory copilotViewModelFactory) {
    // Plain assignment that overwrites any earlier value with no null check, so the field must
    // stay visible from this package.
    instance.copilotViewModelFactory = copilotViewModelFactory;
  }

  public static void injectImageManager(CopilotFragment instance, ImageManager imageManager) {
    instance.imageManager = imageManager;
  }

  public static void injectReviewManagerUtils(CopilotFragment instance, AppReviewHelper reviewManagerUtils) {
    instance.reviewManagerUtils = reviewManagerUtils;
  }

  public static void injectSettingsStore(CopilotFragment instance, AppSettings settingsStore) {
    instance.settingsStore = settingsStore;
  }
}
