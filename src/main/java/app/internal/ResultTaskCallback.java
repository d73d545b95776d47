/*
 * Result callback that completes its task source by passing each incoming result's status to
 * u_2.a. Removal is forwarded to the wrapped location callback binder.
 */
package app.internal;

import android.os.RemoteException;

import com.google.android.gms.tasks.TaskCompletionSource;

final class ResultTaskCallback extends FusedResultCallbackStub {
    final TaskCompletionSource taskCompletionSource;
    final location.LocationCallbackBinder callback;

    ResultTaskCallback(
            TaskCompletionSource taskCompletionSource, location.LocationCallbackBinder callback) {
        this.taskCompletionSource = taskCompletionSource;
        this.callback = callback;
    }

    @Override
    public final void onResult(ResultHolder resultHolder) {
        com.google.android.gms.common.api.internal.u_2.a(resultHolder.getStatus(), taskCompletionSource);
    }

    /**
     * Removal is not handled here but passed on, so the wrapped binder decides how removal is
     * treated.
     */
    @Override
    public final void onRemoved() throws RemoteException {
        callback.onRemoved();
    }
}
