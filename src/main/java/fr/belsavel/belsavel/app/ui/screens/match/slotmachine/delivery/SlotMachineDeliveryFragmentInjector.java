/*
 * Stores the assisted view model factory straight into SlotMachineDeliveryFragment's
 * slotMachineDeliveryViewModelFactory field, with no null check.
 */
package fr.belsavel.belsavel.app.ui.screens.match.slotmachine.delivery;

public final class SlotMachineDeliveryFragmentInjector {
  public static void injectViewModelFactory(SlotMachineDeliveryFragment slotMachineDeliveryFragment,
      SlotMachineDeliveryViewModel.AssistedFactory viewModelFactory) {
    slotMachineDeliveryFragment.slotMachineDeliveryViewModelFactory = viewModelFactory;
  }
}
