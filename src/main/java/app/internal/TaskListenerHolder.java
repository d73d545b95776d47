/*
 * ListenerHolder whose listener is fixed at construction and whose completion resolves a task with
 * a null result.
 */
package app.internal;

import com.google.android.gms.tasks.TaskCompletionSource;

final class TaskListenerHolder implements ListenerHolder {
    final com.google.android.gms.common.api.internal.j_2 listener;
    final TaskCompletionSource taskSource;

    /**
     * The client argument is accepted but not kept.
     */
    TaskListenerHolder(
            LocationClient outerClient, com.google.android.gms.common.api.internal.j_2 listener,
            TaskCompletionSource taskSource) {
        this.listener = listener;
        this.taskSource = taskSource;
    }

    @Override
    public final void setListener(com.google.android.gms.common.api.internal.j_2 listener) {
        // The listener cannot be replaced, so calling LocationCallbackDelegate.withListener on a
        // delegate using this holder throws.
        throw new IllegalStateException();
    }

    @Override
    public final com.google.android.gms.common.api.internal.j_2 getListener() {
        return listener;
    }

    @Override
    public final void complete() {
        // Repeated completion is harmless: the first call sets null and later calls are ignored.
        taskSource.trySetResult(null);
    }
}
