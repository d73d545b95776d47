/*
 * Result callback that passes each result's status, the stored key and the task source to u_2.b.
 */
package app.internal;

import com.google.android.gms.tasks.TaskCompletionSource;

final class TaskResultCallback extends FusedResultCallbackStub {
    final Object callbackKey;
    final TaskCompletionSource task;

    TaskResultCallback(Object callbackKey, TaskCompletionSource task) {
        this.callbackKey = callbackKey;
        this.task = task;
    }

    @Override
    public final void onResult(ResultHolder resultHolder) {
        com.google.android.gms.common.api.internal.u_2.b(resultHolder.getStatus(), callbackKey, task);
    }

    /**
     * Removal notifications are ignored here, whereas ResultTaskCallback forwards them.
     */
    @Override
    public final void onRemoved() {
    }
}
