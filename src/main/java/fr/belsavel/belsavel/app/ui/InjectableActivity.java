package fr.belsavel.belsavel.app.ui;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

public abstract class InjectableActivity extends AppCompatActivity implements L8.c_2 {

    private volatile I8.a_2 activityComponentManager = null;
    private final Object componentLock = new Object();
    private boolean injected = false;
    private I8.h_2 componentManager;

    InjectableActivity() {
        // Registered in the constructor so the listener exists before the context is available,
        // which ComponentActivity signals during its own onCreate, ahead of injectIfNeeded.
        registerContextListener();
    }

    private void registerContextListener() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                inject();
            }
        });
    }

    private void injectIfNeeded() {
        Application application = getApplication();
        // Runs only when the application implements L8.b_2; otherwise componentManager stays null.
        if (application instanceof L8.b_2) {
            componentManager = getActivityComponentManager().b();
            if (componentManager.b()) {
                componentManager.c(getDefaultViewModelCreationExtras());
            }
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        ViewModelProvider.Factory defaultFactory = super.getDefaultViewModelProviderFactory();
        // Every default ViewModel factory is routed through H8.a_2.a with this activity.
        return H8.a_2.a(this, defaultFactory);
    }

    @Override
    public final Object k() {
        return getActivityComponentManager().k();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        injectIfNeeded();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null when the application is not L8.b_2, because injectIfNeeded then never set it.
        if (componentManager != null) {
            componentManager.a();
        }
    }

    public final I8.a_2 getActivityComponentManager() {
        // Double-checked locking; the volatile field makes the instance built under the lock
        // visible. It is created at most once.
        if (activityComponentManager == null) {
            synchronized (componentLock) {
                if (activityComponentManager == null) {
                    activityComponentManager = createComponentManager();
                }
            }
        }
        return activityComponentManager;
    }

    protected I8.a_2 createComponentManager() {
        return new I8.a_2(this);
    }

    protected void inject() {
        // Keeps injection to a single run even if the context listener fires again.
        if (!injected) {
            injected = true;
            ActivityInjector entryPoint = (ActivityInjector) k();
            entryPoint.inject((BaseActivity) L8.e_2.a(this));
        }
    }
}
