/*
 * p_2 implementation that captures one PendingIntent. When invoked with a LocationClient and a
 * TaskCompletionSource, it passes the intent and task source to removePendingIntentUpdates.
 */
package app.internal;

import android.app.PendingIntent;
import android.os.RemoteException;

import com.google.android.gms.tasks.TaskCompletionSource;

final class RemoveUpdatesCallback implements com.google.android.gms.common.api.internal.p_2 {
    private final PendingIntent pendingIntent;

    RemoveUpdatesCallback(PendingIntent pendingIntent) {
        this.pendingIntent = pendingIntent;
    }

    @Override
    public final void a(Object o, Object o1) throws RemoteException {
        TaskCompletionSource taskCompletionSource = (TaskCompletionSource) o1;
        LocationClient locationClient = (LocationClient) o;
        // reads the shared API descriptor; the value itself is not used
        com.google.android.gms.common.api.a_2 api = LocationApiHolder.API;
        // The third argument is always passed as null here.
        locationClient.removePendingIntentUpdates(pendingIntent, taskCompletionSource, null);
    }
}
