/*
 * Connects VehicleEditFragment to its Hilt-generated component. Attaching through either onAttach
 * overload builds one component context wrapper from the host context and then injects the
 * fragment's members a single time. getContext returns that wrapper while a host context exists,
 * and onGetLayoutInflater clones the inflater onto a wrapper of its own. Reattaching to a
 * different activity trips a state check.
 */
package fr.belsavel.belsavel.app.ui.screens.account.vehicle.vehicleedit;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import app.ui.base.ScreenFragment;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_VehicleEditFragment extends ScreenFragment {
    /**
     * Never reset once set, so it keeps wrapping the first host context even after detach.
     */
    private ContextWrapper componentContext;

    private boolean disableGetContextFix;

    private boolean injected = false;

    // Lazily wraps the fragment's context for the injection component.
    private void initComponentContext() {
        if (componentContext == null) {
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    // Injects the fragment's members only once.
    @Override
    protected void inject() {
        // Guards against double injection, since both attach overloads call inject.
        if (!injected) {
            injected = true;
            ((vehicleedit.VehicleEditFragment_GeneratedInjector) ((GeneratedComponentManagerHolder)
                UnsafeCasts.unsafeCast(this)).generatedComponent()).inject(
                ((VehicleEditFragment) UnsafeCasts.unsafeCast(this)));
        }
    }

    @Override
    public Context getContext() {
        // disableGetContextFix is only set with componentContext, so when true the existing wrapper is
        // returned after detach.
        if (super.getContext() == null && !disableGetContextFix) {
            // For example, before attach the host context is null and the flag is still false, so
            // null is returned.
            return null;
        }
        initComponentContext();
        return componentContext;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initComponentContext();
        inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        return inflater.cloneInContext(
            FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Passes when no wrapper exists yet or when the activity behind the stored wrapper is the
        // one now attaching; otherwise it fails with this message.
        Preconditions.checkState(
            componentContext == null || FragmentComponentManager.findActivity(componentContext) == activity,
            "onAttach called multiple times with different Context! Hilt Fragments should not be retained."
        );
        initComponentContext();
        inject();
    }
}
