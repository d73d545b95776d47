package fr.belsavel.belsavel.app.services;

import android.app.IntentService;
import app.review.ReviewComponent;

public abstract class InjectableIntentService extends IntentService implements L8.c_2 {

    private volatile I8.i_2 componentManager = null;
    private final Object componentLock = new Object();
    private boolean injected = false;

    InjectableIntentService(String name) {
        super(name);
    }

    public final I8.i_2 getComponentManager() {
        // Double-checked locking: the volatile field makes the instance built under the lock
        // visible to threads that skip the lock. It is created at most once.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    protected I8.i_2 createComponentManager() {
        return new I8.i_2(this);
    }

    protected void inject() {
        // The flag makes repeat calls do nothing.
        if (!injected) {
            injected = true;
            ReviewComponent entryPoint = (ReviewComponent) k();
            entryPoint.injectFetchAddressIntentService((FetchAddressIntentService) L8.e_2.a(this));
        }
    }

    @Override
    public final Object k() {
        return getComponentManager().k();
    }

    @Override
    public void onCreate() {
        // Runs before super.onCreate, so injected fields are already set when the base class's
        // creation code runs.
        inject();
        super.onCreate();
    }
}
