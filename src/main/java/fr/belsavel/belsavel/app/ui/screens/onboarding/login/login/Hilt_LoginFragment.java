/*
 * Prepares a LoginFragment for injection from LoginFragmentComponent. On attach it wraps the host
 * context in a component-aware ContextWrapper, caches it, and injects the fragment once.
 * getContext returns that cached wrapper, and onGetLayoutInflater clones the inflater onto a fresh
 * wrapper. Reuse with a different Activity is rejected because the cache is kept.
 */
package fr.belsavel.belsavel.app.ui.screens.onboarding.login.login;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import app.ui.base.ScreenFragment;
import logindi.LoginFragmentComponent;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_LoginFragment extends ScreenFragment {
    private ContextWrapper componentContext;
    private boolean contextInjected;
    private boolean injected = false;
    /**
     * Called from getContext and from both onAttach overloads, so the first caller that has a host
     * context fixes the wrapper for the fragment's lifetime.
     */
    private void initComponentContext() {
        if (componentContext == null) {
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            contextInjected = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }
    @Override
    protected void inject() {
        // inject overrides the superclass hook, so any call to it from the base class also goes
        // through this one-time guard.
        if (!injected) {
            injected = true;
            ((LoginFragmentComponent) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectLoginFragment((LoginFragment) UnsafeCasts.unsafeCast(this));
        }
    }
    @Override
    public Context getContext() {
        // A detached fragment with FragmentGetContextFix enabled gets null here, matching what a
        // plain Fragment returns.
        if (super.getContext() == null && !contextInjected) {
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
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrappedActivity = componentContext;
        // Fails with IllegalStateException if the cached wrapper belongs to another Activity,
        // since componentContext is never refreshed.
        Preconditions.checkState(wrappedActivity == null ||  FragmentComponentManager.findActivity(wrappedActivity) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initComponentContext();
        inject();
    }
}
