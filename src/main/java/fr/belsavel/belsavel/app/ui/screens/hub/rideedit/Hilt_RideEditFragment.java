/*
 * Hooks RideEditFragment into Dagger Hilt injection on top of BaseLocationPermissionsFragment.
 * Either onAttach overload builds one component context wrapper from the host context and injects
 * once. getContext returns that wrapper, onGetLayoutInflater clones the inflater into a fresh
 * wrapper, and an attach to a different activity than before fails the state check.
 */
package fr.belsavel.belsavel.app.ui.screens.hub.rideedit;

import rideeditinjection.RideEditFragment_GeneratedInjector;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import fr.belsavel.belsavel.app.ui.screens.BaseLocationPermissionsFragment;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_RideEditFragment extends BaseLocationPermissionsFragment {
    /**
     * Null until first built; then shared by getContext and the activity comparison in
     * onAttach(Activity).
     */
    private ContextWrapper componentContext;
    private boolean disableGetContextFix;
    /**
     * Default false; set before injecting so only the first attach callback injects.
     */
    private boolean injected;

    private void ensureComponentContext() {
        if (this.componentContext == null) {
            // Uses super.getContext() since this class's getContext calls back into this method.
            this.componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    protected void inject() {
        if (!this.injected) {
            this.injected = true;
            ((RideEditFragment_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent()).inject((RideEditFragment) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public Context getContext() {
        // Not yet attached: the flag is still false, so null comes back rather than a wrapper.
        if (super.getContext() == null && !this.disableGetContextFix) {
            return null;
        }
        ensureComponentContext();
        return this.componentContext;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ensureComponentContext();
        inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        // Inflated views receive the context from FragmentComponentManager.createContextWrapper.
        return onGetLayoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(onGetLayoutInflater, this));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // True on first attach, or when FragmentComponentManager.findActivity of the kept context is this activity.
        Preconditions.checkState((this.componentContext == null || FragmentComponentManager.findActivity(this.componentContext) == activity) ? true : false, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        // Example: a second attach to the same activity reuses the wrapper and skips injection via
        // the flag.
        ensureComponentContext();
        inject();
    }
}
