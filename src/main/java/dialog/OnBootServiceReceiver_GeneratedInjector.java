package dialog;

import fr.belsavel.belsavel.app.receivers.OnBootServiceReceiver;

/**
 * The application component implements this (through SingletonComponentBase) to set a OnBootServiceReceiver's fields.
 */
public interface OnBootServiceReceiver_GeneratedInjector {
    void inject(OnBootServiceReceiver onBootServiceReceiver);
}
