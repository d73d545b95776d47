/*
 * p_2 implementation that captures a PendingIntent and a LocationRequest. When invoked, it passes
 * both, with the supplied task source, to the client's requestPendingIntentUpdates.
 */
package app.internal;

import android.app.PendingIntent;
import android.os.RemoteException;

import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.tasks.TaskCompletionSource;

final class LocationUpdateRequestCallback implements com.google.android.gms.common.api.internal.p_2 {
    private final PendingIntent pendingIntent;
    private final LocationRequest locationRequest;

    LocationUpdateRequestCallback(PendingIntent pendingIntent, LocationRequest locationRequest) {
        this.pendingIntent = pendingIntent;
        this.locationRequest = locationRequest;
    }

    @Override
    public final void a(Object o, Object o1) throws RemoteException {
        // The second argument must be a TaskCompletionSource and the first a LocationClient; any
        // other types fail with ClassCastException.
        TaskCompletionSource taskCompletionSource = (TaskCompletionSource) o1;
        LocationClient locationClient = (LocationClient) o;
        // reads the shared API descriptor; the value itself is not used
        com.google.android.gms.common.api.a_2 api = LocationApiHolder.API;
        locationClient.requestPendingIntentUpdates(pendingIntent, locationRequest, taskCompletionSource);
    }
}
