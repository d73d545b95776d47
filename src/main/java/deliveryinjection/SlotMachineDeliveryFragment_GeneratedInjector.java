package deliveryinjection;

import fr.belsavel.belsavel.app.ui.screens.match.slotmachine.delivery.SlotMachineDeliveryFragment;

/**
 * Hilt_SlotMachineDeliveryFragment casts its component to this to inject a SlotMachineDeliveryFragment.
 */
public interface SlotMachineDeliveryFragment_GeneratedInjector {
  void inject(SlotMachineDeliveryFragment fragment);
}
