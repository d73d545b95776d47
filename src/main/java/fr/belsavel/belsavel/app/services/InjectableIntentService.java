/*
 * Base for an IntentService that fills its own fields from a Hilt service component. onCreate
 * calls inject before super.onCreate, and inject gets the component through componentManager,
 * which builds the ServiceComponentManager on first use and then reuses it. The component is cast
 * to FetchAddressIntentService_GeneratedInjector and the service to FetchAddressIntentService, so
 * only an instance of that service is expected here.
 */
package fr.belsavel.belsavel.app.services;

import android.app.IntentService;
import app.review.FetchAddressIntentService_GeneratedInjector;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class InjectableIntentService extends IntentService implements GeneratedComponentManagerHolder {

    /**
     * Volatile, and set under componentLock in componentManager, so concurrent first calls create
     * only one manager and every thread sees it once it is set.
     */
    private volatile ServiceComponentManager componentManager = null;
    private final Object componentLock = new Object();
    private boolean injected = false;

    InjectableIntentService(String name) {
        super(name);
    }

    public final ServiceComponentManager componentManager() {
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    protected ServiceComponentManager createComponentManager() {
        return new ServiceComponentManager(this);
    }

    protected void inject() {
        if (!injected) {
            // Set before injecting, so any later call returns without injecting again, even if
            // this one threw.
            injected = true;
            FetchAddressIntentService_GeneratedInjector entryPoint = (FetchAddressIntentService_GeneratedInjector) generatedComponent();
            entryPoint.injectFetchAddressIntentService((FetchAddressIntentService) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public void onCreate() {
        inject();
        super.onCreate();
    }
}
