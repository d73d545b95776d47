/*
 * The app's receivers are injected once, on their first broadcast. onReceive calls inject, which
 * gets the generated application component and casts it to the injector matching the receiver's
 * concrete class. A flag checked twice around a lock stops repeated or concurrent broadcasts from
 * injecting again. Subclasses call super.onReceive first so their fields are set before use.
 */
package base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import androidx.annotation.CallSuper;
import dagger.hilt.android.internal.managers.BroadcastReceiverComponentManager;
import dialog.OnBootServiceReceiver_GeneratedInjector;
import dialog.SharingContentReceiver_GeneratedInjector;
import dialog.PairingModeLocationReceiver_GeneratedInjector;
import fr.belsavel.belsavel.app.receivers.OnBootServiceReceiver;
import fr.belsavel.belsavel.app.receivers.PairingModeLocationReceiver;
import fr.belsavel.belsavel.app.receivers.SharingContentReceiver;

/**
 * Hilt base of the app's receivers: the application component sets the receiver's fields on its
 * first onReceive, before the receiver's own code runs.
 */
public abstract class BaseReceiver extends BroadcastReceiver {
    /**
     * The flag is volatile so that a thread seeing true also sees the fields set before it was
     * written.
     */
    private volatile boolean injected = false;
    /**
     * The lock belongs to each instance, so receivers never wait on one another.
     */
    private final Object injectedLock = new Object();

    @CallSuper
    @Override
    public void onReceive(Context context, Intent intent) {
        inject(context);
    }

    protected void inject(Context context) {
        // After the first injection this fast path takes no lock.
        if (!injected) {
            synchronized (injectedLock) {
                // The flag is checked again under the lock, since another thread may have finished
                // injecting while this one waited.
                if (!injected) {
                    Object component = BroadcastReceiverComponentManager.generatedComponent(context);
                    // A receiver of any other class gets no fields set, yet it is still marked
                    // injected.
                    if (this instanceof OnBootServiceReceiver) {
                        ((OnBootServiceReceiver_GeneratedInjector) component).inject((OnBootServiceReceiver) this);
                    } else if (this instanceof SharingContentReceiver) {
                        ((SharingContentReceiver_GeneratedInjector) component).inject((SharingContentReceiver) this);
                    } else if (this instanceof PairingModeLocationReceiver) {
                        ((PairingModeLocationReceiver_GeneratedInjector) component).inject((PairingModeLocationReceiver) this);
                    }
                    injected = true;
                }
            }
        }
    }
}
