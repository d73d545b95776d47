/*
 * Adds Hilt wiring on top of BaseLocationPermissionsFragment for SignUpPermissionLocationFragment.
 * On attach it wraps the host context in a ContextWrapper linked to the fragment component, caches
 * it, and injects the concrete subclass once. getContext and the layout inflater then serve that
 * wrapper. The two onAttach overloads share the create-then-inject sequence, with a guard against
 * reattaching to a different activity.
 */
package fr.belsavel.belsavel.app.ui.screens.onboarding.signup.permissionlocation;

import dagger.hilt.android.flags.FragmentGetContextFix;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import fr.belsavel.belsavel.app.ui.screens.BaseLocationPermissionsFragment;

import permissionlocation.SignUpPermissionLocationFragmentGeneratedInjector;

public abstract class Hilt_SignUpPermissionLocationFragment extends BaseLocationPermissionsFragment {

    /**
     * Lazily built, then kept for the fragment's life.
     */
    private ContextWrapper componentContext;

    /**
     * Read once together with the wrapper; it decides whether getContext may return the wrapper
     * after the host context is gone.
     */
    private boolean contextFromHilt;

    private boolean injected = false;

    /**
     * Creates the {@link ContextWrapper} for {@link Fragment#getContext}.
     */
    private void ensureComponentContext() {
        if (componentContext == null) {
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            contextFromHilt = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    protected void inject() {
        if (!injected) {
            // Marked before injecting so that the other onAttach overload does not inject again.
            injected = true;
            ((SignUpPermissionLocationFragmentGeneratedInjector) ((GeneratedComponentManager)UnsafeCasts.unsafeCast(this)).generatedComponent()).injectSignUpPermissionLocationFragment((SignUpPermissionLocationFragment) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public Context getContext() {
        if (super.getContext() == null && !contextFromHilt) {
            return null;
        }
        ensureComponentContext();
        return componentContext;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The wrapper is built from the host context at attach time, before injection runs.
        ensureComponentContext();
        inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        // The base class's inflater is cloned into a context that wraps it, so views inflated here
        // resolve this fragment's component.
        LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
        return layoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflater, this));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = componentContext;
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
"onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureComponentContext();
        inject();
    }
}
