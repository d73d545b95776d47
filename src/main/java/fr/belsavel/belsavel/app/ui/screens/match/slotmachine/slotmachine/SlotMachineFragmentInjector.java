/*
 * Static setters for SlotMachineFragment's four injected fields: image manager, review helper,
 * settings store and view model factory. Each writes one field and reads none, so the order of the
 * calls does not matter.
 */
package fr.belsavel.belsavel.app.ui.screens.match.slotmachine.slotmachine;

import app.analytics2.ImageManager;

import app.config.AppSettings;

import app.review.AppReviewHelper;

public final class SlotMachineFragmentInjector {
  public static void injectImageManager(SlotMachineFragment slotMachineFragment, ImageManager imageManager) {
    slotMachineFragment.imageManager = imageManager;
  }

  /**
   * The AppReviewHelper is stored under the field name reviewManagerUtils.
   */
  public static void injectReviewManagerUtils(SlotMachineFragment slotMachineFragment,
      AppReviewHelper reviewManagerUtils) {
    slotMachineFragment.reviewManagerUtils = reviewManagerUtils;
  }

  /**
   * The AppSettings instance goes into settingsStore.
   */
  public static void injectSettingsStore(SlotMachineFragment slotMachineFragment, AppSettings settingsStore) {
    slotMachineFragment.settingsStore = settingsStore;
  }

  public static void injectSlotMachineViewModelFactory(SlotMachineFragment slotMachineFragment,
      SlotMachineViewModel.AssistedFactory slotMachineViewModelFactory) {
    slotMachineFragment.slotMachineViewModelFactory = slotMachineViewModelFactory;
  }
}
