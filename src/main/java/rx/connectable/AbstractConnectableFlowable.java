/*
 * Abstract Flowable with connect and reset hooks, plus helpers that wrap it in a Flowable that
 * connects automatically or by reference count.
 */
package rx.connectable;

import gc.e_2;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.disposables.Disposable;
import java.util.Objects;
import mc.F_2;
import mc.c_2;

public abstract class AbstractConnectableFlowable<T> extends Flowable<T> {

    public abstract void connect(e_2<? super Disposable> connection);

    public abstract void reset();

    public Flowable<T> autoConnect() {
        return autoConnect(1);
    }

    public Flowable<T> autoConnect(int autoConnections) {
        return autoConnect(autoConnections, ic.a_2.c());
    }

    public Flowable<T> autoConnect(int autoConnections, e_2<? super Disposable> connection) {
        Objects.requireNonNull(connection, "connection is null");
        // A count of zero or less connects at once, before any subscriber, and returns this
        // flowable through yc.a_2.k instead of a counting wrapper.
        if (autoConnections <= 0) {
            connect(connection);
            return yc.a_2.k(this);
        }
        return yc.a_2.m(new c_2<>(this, autoConnections, connection));
    }

    public Flowable<T> refCount() {
        return yc.a_2.m(new F_2<>(this));
    }
}
