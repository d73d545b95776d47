/*
 * Receives location results, availability changes and removal from the binder stub. It turns each
 * one into a notifier object and passes it to the listener from its ListenerHolder. Results and
 * availability reach the listener's own callbacks, while removal completes the holder. Every event
 * path calls getListener(), so the holder must have a listener before any event arrives.
 */
package app.internal;

import android.os.RemoteException;

import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.location.LocationResult;

final class LocationCallbackDelegate extends location.LocationCallbackBinderStub {
    private final ListenerHolder listenerHolder;

    LocationCallbackDelegate(ListenerHolder listenerHolder) {
        this.listenerHolder = listenerHolder;
    }

    @Override
    public final void onLocationResult(LocationResult locationResult) throws RemoteException {
        listenerHolder.getListener().c(new LocationResultNotifier(this, locationResult));
    }

    @Override
    public final void onLocationAvailability(LocationAvailability availability) throws RemoteException {
        listenerHolder.getListener().c(new LocationAvailabilityNotifier(this, availability));
    }

    /**
     * Returns this so the call can be chained. With TaskListenerHolder as the holder, this throws
     * IllegalStateException.
     */
    final LocationCallbackDelegate withListener(com.google.android.gms.common.api.internal.j_2 listener) {
        listenerHolder.setListener(listener);
        return this;
    }

    final void clearListener() {
        listenerHolder.getListener().a();
    }

    final ListenerHolder getListenerHolder() {
        return listenerHolder;
    }

    @Override
    public final void onRemoved() {
        listenerHolder.getListener().c(new ListenerFlushNotifier(this));
    }
}
