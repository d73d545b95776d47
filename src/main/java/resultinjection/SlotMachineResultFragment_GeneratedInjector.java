package resultinjection;

import fr.belsavel.belsavel.app.ui.screens.match.slotmachine.result.SlotMachineResultFragment;

/**
 * Hilt_SlotMachineResultFragment casts its component to this to inject a SlotMachineResultFragment.
 */
public interface SlotMachineResultFragment_GeneratedInjector {
  void inject(SlotMachineResultFragment fragment);
}
