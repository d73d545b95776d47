package slotinjection;

import fr.belsavel.belsavel.app.ui.screens.match.slotmachine.slotmachine.SlotMachineFragment;

/**
 * Hilt_SlotMachineFragment casts its component to this to inject a SlotMachineFragment.
 */
public interface SlotMachineFragment_GeneratedInjector {
  void inject(SlotMachineFragment fragment);
}
