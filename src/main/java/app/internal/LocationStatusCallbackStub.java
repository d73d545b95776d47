/*
 * Binder stub registered under the ILocationStatusCallback descriptor. It unpacks incoming
 * transactions and forwards them to onLocationStatus, which subclasses implement.
 */
package app.internal;

import android.location.Location;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.common.api.Status;

public abstract class LocationStatusCallbackStub extends BinderStub
        implements LocationStatusCallback {
    public LocationStatusCallbackStub() {
        super("com.google.android.gms.location.internal.ILocationStatusCallback");
    }

    @Override
    protected final boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags)
            throws RemoteException {
        // Only transaction code 1 is handled; returning false reports any other code as unhandled.
        if (code != 1) {
            return false;
        }
        // Status is read before Location because parcel fields are read in the order they were
        // written. Swapping the two reads would misread the data.
        Status status = (Status) ParcelHelper.createParcelable(data, Status.CREATOR);
        Location location = (Location) ParcelHelper.createParcelable(data, Location.CREATOR);
        ParcelHelper.enforceNoDataAvail(data);
        onLocationStatus(status, location);
        return true;
    }
}
