/*
 * Stateless p_2 implementation that casts its two arguments to a LocationClient and a
 * TaskCompletionSource and asks the client for the last location with default LastLocationParams.
 */
package app.internal;

import android.os.RemoteException;

import com.google.android.gms.tasks.TaskCompletionSource;

import location.LastLocationParams;

final class LastLocationCallback implements com.google.android.gms.common.api.internal.p_2 {
    /**
     * The class has no fields, so one shared instance serves every call.
     */
    static final LastLocationCallback INSTANCE = new LastLocationCallback();

    private LastLocationCallback() {
    }

    @Override
    public final void a(Object o, Object o1) throws RemoteException {
        TaskCompletionSource taskCompletionSource = (TaskCompletionSource) o1;
        ((LocationClient) o).getLastLocation(new LastLocationParams.Builder().build(), taskCompletionSource);
    }
}
