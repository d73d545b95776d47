package dialog;

import fr.belsavel.belsavel.app.receivers.SharingContentReceiver;

/**
 * The application component implements this (through SingletonComponentBase) to set a SharingContentReceiver's fields.
 */
public interface SharingContentReceiver_GeneratedInjector {
    void inject(SharingContentReceiver sharingContentReceiver);
}
