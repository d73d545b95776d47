/*
 * g_2.a_2 subclass that, on j0, passes the received Status, the stored key and the task source to
 * u_2.b.
 */
package app.internal;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.TaskCompletionSource;

final class StatusTaskCallback extends com.google.android.gms.common.api.internal.g_2.a_2 {
    /**
     * The key is not inspected here; it is only handed on together with the status.
     */
    final Object callbackKey;
    final TaskCompletionSource task;

    StatusTaskCallback(Object callbackKey, TaskCompletionSource task) {
        this.callbackKey = callbackKey;
        this.task = task;
    }

    @Override
    public final void j0(Status status) {
        com.google.android.gms.common.api.internal.u_2.b(status, callbackKey, task);
    }
}
