/*
 * Sets up Hilt for SignUpGalraTraFragment. It lazily wraps the host context in a
 * fragment-component ContextWrapper and injects the concrete subclass once. It returns the wrapper
 * from getContext and inside the layout inflater. Every attach path creates the wrapper and then
 * injects, and an activity check stops a second attach to another activity.
 */
package fr.belsavel.belsavel.app.ui.screens.onboarding.signup.galratra;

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

import galratra.SignUpGalraTraFragmentGeneratedInjector;

import app.ui.base.ScreenFragment;

public abstract class Hilt_SignUpGalraTraFragment extends ScreenFragment {

    private ContextWrapper componentContext;

    /**
     * Holds the fix-disabled flag read when the wrapper is created; it can only be true once
     * componentContext exists.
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
            injected = true;
            ((SignUpGalraTraFragmentGeneratedInjector) ((GeneratedComponentManager)UnsafeCasts.unsafeCast(this)).generatedComponent()).injectSignUpGalraTraFragment((SignUpGalraTraFragment) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public Context getContext() {
        // Example: after detach, super.getContext() is null. With the flag false this returns
        // null; with it true, the cached wrapper is returned and ensureComponentContext does
        // nothing.
        if (super.getContext() == null && !contextFromHilt) {
            return null;
        }
        ensureComponentContext();
        return componentContext;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The wrapper comes from the host context seen at attach time, and it exists before
        // injection runs.
        ensureComponentContext();
        inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
        return layoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflater, this));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = componentContext;
        // Passes on the first attach, when there is no wrapper yet, or when the cached wrapper
        // resolves to this same activity; otherwise the state check fails.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
"onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureComponentContext();
        inject();
    }
}
