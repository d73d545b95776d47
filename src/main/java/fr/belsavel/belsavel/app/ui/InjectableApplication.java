/*
 * Base for the Application that fills its own fields from the app-wide Hilt component. The
 * ApplicationComponentManager is built along with the instance, so unlike the activity and service
 * bases no lazy creation or lock is needed. onCreate injects before calling super.onCreate,
 * casting the component to BelsavelApplicationComponent and the application to
 * BelsavelApplication.
 */
package fr.belsavel.belsavel.app.ui;

import android.app.Application;
import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class InjectableApplication extends Application implements GeneratedComponentManagerHolder {

    private boolean injected = false;
    /**
     * The component is built from FragmentInjectors with this application passed to ApplicationContextModule, and
     * supplied through ApplicationComponentManager when asked for.
     */
    private final ApplicationComponentManager componentManager = new ApplicationComponentManager(new ComponentSupplier() {
        @Override
        public Object get() {
            return FragmentInjectors.builder().applicationModule(new ApplicationContextModule(InjectableApplication.this)).build();
        }
    });

    public final ApplicationComponentManager componentManager() {
        return componentManager;
    }

    protected void inject() {
        if (!injected) {
            // Set first, so a second inject call returns at once even if the first one threw.
            injected = true;
            BelsavelApplicationComponent entryPoint = (BelsavelApplicationComponent) generatedComponent();
            entryPoint.inject((BelsavelApplication) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public void onCreate() {
        // Runs before super.onCreate, so a subclass that overrides onCreate finds its fields set
        // once it has called super.
        inject();
        super.onCreate();
    }
}
