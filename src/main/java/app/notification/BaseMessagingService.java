/*
 * Builds one ServiceComponentManager on first use and shares it between componentManager and
 * generatedComponent. onCreate casts that component to NotificationComponent and fills in this
 * service's fields, then hands over to FirebaseMessagingService's own onCreate.
 */
package app.notification;

import com.google.firebase.messaging.FirebaseMessagingService;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;
import fr.belsavel.belsavel.app.notifications.BelsavelFcmListenerService;

/**
 * Hilt base of BelsavelFcmListenerService: the service component sets its fields once, before
 * the service's own onCreate code runs.
 */
public abstract class BaseMessagingService extends FirebaseMessagingService implements GeneratedComponentManagerHolder {
    /**
     * Volatile, so the unlocked check in componentManager sees a manager that another thread has
     * fully built.
     */
    private volatile ServiceComponentManager componentManager;
    private final Object componentManagerLock = new Object();
    private boolean injected = false;

    @Override
    public final ServiceComponentManager componentManager() {
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                // Checked again under the lock, so two threads that both saw null still build only
                // one manager.
                if (componentManager == null) {
                    componentManager = new ServiceComponentManager(this);
                }
            }
        }
        return componentManager;
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    protected void inject() {
        if (!injected) {
            // Set before injecting, so any later call to inject leaves the fields alone.
            injected = true;
            ((NotificationComponent) generatedComponent()).inject((BelsavelFcmListenerService) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public void onCreate() {
        inject();
        super.onCreate();
    }
}
