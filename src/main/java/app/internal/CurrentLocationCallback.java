/*
 * Delivers a location result to a pending task and then asks the client to unregister this
 * callback, so a current-location request stops after one result.
 */
package app.internal;

import android.os.RemoteException;

import com.google.android.gms.location.LocationResult;
import com.google.android.gms.tasks.TaskCompletionSource;

final class CurrentLocationCallback extends location.LocationCallbackBase {
    final TaskCompletionSource taskSource;
    final LocationClient client;

    CurrentLocationCallback(LocationClient client, TaskCompletionSource taskSource) {
        this.taskSource = taskSource;
        this.client = client;
    }

    @Override
    public final void onLocationResult(LocationResult result) {
        // trySetResult does not throw if the task is already complete, so a second result arriving
        // before removal takes effect is dropped and only the first sets the task.
        taskSource.trySetResult(result.S());
        try {
            // The listener key is built from this callback and the "GetCurrentLocation" tag.
            // Removal gets a fresh task source that nothing here reads.
            client.removeListener(com.google.android.gms.common.api.internal.k_2.c(this, "GetCurrentLocation"),
                    false, new TaskCompletionSource());
        } catch (RemoteException e) {
            // removal failure is ignored; the result has already been delivered
        }
    }
}
