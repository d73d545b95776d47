/*
 * Status callback that hands each reported Status and Location, together with the task source it
 * was built with, to u_2.b.
 */
package app.internal;

import android.location.Location;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.TaskCompletionSource;

final class LocationTaskCallback extends LocationStatusCallbackStub {
    final TaskCompletionSource task;

    LocationTaskCallback(TaskCompletionSource task) {
        this.task = task;
    }

    @Override
    public final void onLocationStatus(Status status, Location location) {
        com.google.android.gms.common.api.internal.u_2.b(status, location, task);
    }
}
