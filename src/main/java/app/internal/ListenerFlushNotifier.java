/*
 * Notifier handed to the listener when a delegate is removed. Instead of calling the listener, it
 * completes the owning delegate's listener holder.
 */
package app.internal;

final class ListenerFlushNotifier implements com.google.android.gms.common.api.internal.j_2.b_2 {
    final LocationCallbackDelegate owner;

    ListenerFlushNotifier(LocationCallbackDelegate owner) {
        this.owner = owner;
    }

    @Override
    public final void a(Object listener) {
        location.LocationCallbackBase callbackBase =
                (location.LocationCallbackBase) listener;
        // Completing the holder resolves the task tied to it; TaskListenerHolder, for example,
        // sets its task result to null.
        owner.getListenerHolder().complete();
    }

    @Override
    public final void b() {
    }
}
