package dialog;

import fr.belsavel.belsavel.app.receivers.OnBootServiceReceiver;

/**
 * The application component implements this (through DialogBase) to set a OnBootServiceReceiver's fields.
 */
public interface DialogComponent {
    void inject(OnBootServiceReceiver onBootServiceReceiver);
}
