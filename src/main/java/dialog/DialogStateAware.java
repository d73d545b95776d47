package dialog;

import fr.belsavel.belsavel.app.receivers.PairingModeLocationReceiver;

/**
 * The application component implements this (through DialogBase) to set a PairingModeLocationReceiver's fields.
 */
public interface DialogStateAware {
    void inject(PairingModeLocationReceiver pairingModeLocationReceiver);
}
