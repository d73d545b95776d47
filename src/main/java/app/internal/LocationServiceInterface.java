/*
 * Binder contract for the location service. It covers last-location, current-location and update
 * requests, plus the removal of updates. Each call may throw RemoteException. Calls take either a
 * LocationStatusCallback, which reports a Status with a Location, or a LocationReceiverInfo. Most
 * status-callback forms are deprecated.
 */
package app.internal;

import android.location.Location;
import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.location.LocationRequest;

import common.LocationTask;
import location.ClientKey;
import location.LastLocationParams;

public interface LocationServiceInterface extends IInterface {
    @Deprecated
    void getLastLocationWithCallback(LastLocationParams params, LocationStatusCallback callback)
            throws RemoteException;

    /**
     * Requesting updates and removing them both take a g_2 callback alongside the receiver.
     */
    void requestLocationUpdates(LocationReceiverInfo receiver, LocationRequest request,
            com.google.android.gms.common.api.internal.g_2 callback)
            throws RemoteException;

    LocationTask getCurrentLocation(ClientKey clientKey, LocationReceiverInfo receiver)
            throws RemoteException;

    void getLastLocationWithReceiver(LastLocationParams params, LocationReceiverInfo receiver)
            throws RemoteException;

    void removeLocationUpdatesWithCallback(LocationReceiverInfo receiver,
            com.google.android.gms.common.api.internal.g_2 callback)
            throws RemoteException;

    @Deprecated
    void updateRequest(UpdateRequestData data) throws RemoteException;

    @Deprecated
    LocationTask getCurrentLocationLegacy(ClientKey clientKey, LocationStatusCallback callback)
            throws RemoteException;

    /**
     * Deprecated synchronous form that takes no parameters and returns the Location directly.
     */
    @Deprecated
    Location getLastLocation() throws RemoteException;
}
