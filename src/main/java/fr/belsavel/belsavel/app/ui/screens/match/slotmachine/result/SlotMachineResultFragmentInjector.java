/*
 * Static setters that write SlotMachineResultFragment's image manager and view model factory into
 * its fields.
 */
package fr.belsavel.belsavel.app.ui.screens.match.slotmachine.result;

import app.analytics2.ImageManager;

public final class SlotMachineResultFragmentInjector {
  public static void injectImageManager(SlotMachineResultFragment slotMachineResultFragment,
      ImageManager imageManager) {
    slotMachineResultFragment.imageManager = imageManager;
  }

  /**
   * Plain field assignment: calling it again replaces the earlier factory, and a null argument is
   * stored as given.
   */
  public static void injectSlotMachineResultViewModelFactory(SlotMachineResultFragment slotMachineResultFragment,
      SlotMachineResultViewModel.AssistedFactory slotMachineResultViewModelFactory) {
    slotMachineResultFragment.slotMachineResultViewModelFactory = slotMachineResultViewModelFactory;
  }
}
