package dialog;

import fr.belsavel.belsavel.app.receivers.PairingModeLocationReceiver;

/**
 * The application component implements this (through SingletonComponentBase) to set a PairingModeLocationReceiver's fields.
 */
public interface PairingModeLocationReceiver_GeneratedInjector {
    void inject(PairingModeLocationReceiver pairingModeLocationReceiver);
}
