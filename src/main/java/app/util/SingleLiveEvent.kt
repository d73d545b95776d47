package app.util

import android.util.Log
import androidx.annotation.MainThread
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import java.util.concurrent.atomic.AtomicBoolean

/**
 * A lifecycle-aware observable that sends only new updates after subscription, used for events like
 * navigation and Snackbar messages.
 *
 * This avoids a common problem with events: on configuration change (like rotation) an update
 * can be emitted if the observer is active. This LiveData only calls the observable if there's an
 * explicit call to setValue().
 *
 * Note that only one observer is going to be notified of changes.
 */
class SingleLiveEvent<T> : MutableLiveData<T>() {

    /**
     * Set by each setValue and cleared by the first delivery, so a value is delivered once.
     * Re-observing, for example after rotation, does not redeliver it.
     */
    private val pendingDelivery = AtomicBoolean(false)

    private fun dispatchIfPending(observer: Observer<in T>, t: T) {
        // The check and the clear happen in one step, so only the first wrapped observer to run
        // gets the value.
        if (pendingDelivery.compareAndSet(true, false)) {
            observer.onChanged(t)
        }
    }

    @MainThread
    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        if (hasActiveObservers()) {
            Log.w(TAG, "Multiple observers registered but only one will be notified of changes.")
        }
        // We are inserting an inner observer that gets called first
        super.observe(owner, Observer {
            dispatchIfPending(observer, it)
        })
    }

    @MainThread
    override fun setValue(t: T?) {
        // This must come before super.setValue, which dispatches to active observers immediately.
        // Otherwise they would find no pending delivery.
        pendingDelivery.set(true)
        super.setValue(t)
    }

    companion object {
        private const val TAG = "SingleLiveEvent"
    }
}
