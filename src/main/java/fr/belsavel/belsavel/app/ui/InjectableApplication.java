package fr.belsavel.belsavel.app.ui;

import android.app.Application;

public abstract class InjectableApplication extends Application implements L8.c_2 {

    private boolean injected = false;
    /**
     * The component is built from FragmentInjectors with this application passed to J8.a_2, and
     * supplied through I8.d_2 when asked for.
     */
    private final I8.d_2 componentManager = new I8.d_2(new I8.f_2() {
        @Override
        public Object get() {
            return FragmentInjectors.builder().applicationModule(new J8.a_2(InjectableApplication.this)).build();
        }
    });

    public final I8.d_2 getComponentManager() {
        return componentManager;
    }

    protected void inject() {
        if (!injected) {
            injected = true;
            BelsavelApplicationComponent entryPoint = (BelsavelApplicationComponent) k();
            entryPoint.inject((BelsavelApplication) L8.e_2.a(this));
        }
    }

    @Override
    public final Object k() {
        return getComponentManager().k();
    }

    @Override
    public void onCreate() {
        // Injects before super.onCreate, so fields are set before the base Application code runs.
        inject();
        super.onCreate();
    }
}
