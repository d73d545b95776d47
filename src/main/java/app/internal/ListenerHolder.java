/*
 * Holds the listener that a callback delegate dispatches to, and signals completion once the
 * delegate is removed.
 */
package app.internal;

public interface ListenerHolder {
    void setListener(com.google.android.gms.common.api.internal.j_2 listener);

    com.google.android.gms.common.api.internal.j_2 getListener();

    void complete();
}
