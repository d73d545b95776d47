/*
 * Base for AppCompat activities that fill their fields from a Hilt activity component and give
 * their ViewModels Hilt's factory. The constructor registers a context-available listener whose
 * inject call builds the ActivityComponentManager on first use and injects the activity as a
 * BaseActivity through ActivityInjector. After super.onCreate, the saved-state holder is taken
 * from that same manager, and onDestroy clears it again.
 */
package fr.belsavel.belsavel.app.ui;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class InjectableActivity extends AppCompatActivity implements GeneratedComponentManagerHolder {

    /**
     * Created lazily by componentManager, and volatile so the unlocked first null check sees a
     * manager fully built by another thread.
     */
    private volatile ActivityComponentManager activityComponentManager = null;
    private final Object componentLock = new Object();
    /**
     * Guards inject so the listener's call injects at most once per activity instance; because it
     * is set before the injection runs, a failed injection is not retried.
     */
    private boolean injected = false;
    private SavedStateHandleHolder savedStateHandleHolder;

    InjectableActivity() {
        // Registered in the constructor so the listener exists before the context is available,
        // which ComponentActivity signals during its own onCreate, ahead of initSavedStateHandleHolder.
        registerContextListener();
    }

    private void registerContextListener() {
        // The anonymous listener holds this activity, so inject runs on this instance as soon as
        // the context is attached.
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                inject();
            }
        });
    }

    private void initSavedStateHandleHolder() {
        Application application = getApplication();
        // Runs only when the application implements GeneratedComponentManager; otherwise savedStateHandleHolder stays null.
        if (application instanceof GeneratedComponentManager) {
            savedStateHandleHolder = componentManager().getSavedStateHandleHolder();
            // An invalid holder is given this activity's default ViewModel creation extras, while
            // a valid one keeps what it already has.
            if (savedStateHandleHolder.isInvalid()) {
                savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
            }
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        ViewModelProvider.Factory defaultFactory = super.getDefaultViewModelProviderFactory();
        // Every default ViewModel factory is routed through DefaultViewModelFactories.getActivityFactory with this activity.
        return DefaultViewModelFactories.getActivityFactory(this, defaultFactory);
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initSavedStateHandleHolder();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null when the application is not GeneratedComponentManager, because initSavedStateHandleHolder then never set it.
        if (savedStateHandleHolder != null) {
            savedStateHandleHolder.clear();
        }
    }

    public final ActivityComponentManager componentManager() {
        if (activityComponentManager == null) {
            synchronized (componentLock) {
                if (activityComponentManager == null) {
                    // createComponentManager can be overridden, so a subclass may supply another
                    // manager; it is still called at most once per instance.
                    activityComponentManager = createComponentManager();
                }
            }
        }
        return activityComponentManager;
    }

    protected ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    protected void inject() {
        if (!injected) {
            injected = true;
            // Casts the component object, so a component that does not implement ActivityInjector
            // makes this line throw ClassCastException.
            ActivityInjector entryPoint = (ActivityInjector) generatedComponent();
            entryPoint.inject((BaseActivity) UnsafeCasts.unsafeCast(this));
        }
    }
}
