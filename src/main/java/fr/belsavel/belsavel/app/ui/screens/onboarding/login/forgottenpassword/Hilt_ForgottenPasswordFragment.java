/*
 * Links a ForgottenPasswordFragment to ForgottenPasswordComponent. Three fields hold the
 * per-fragment state: the wrapper around the host context, whether getContext may outlive that
 * host context, and whether injection already ran. Both onAttach overloads and getContext funnel
 * into the same lazy initializer, and neither the wrapper nor the flags are ever cleared.
 */
package fr.belsavel.belsavel.app.ui.screens.onboarding.login.forgottenpassword;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import app.ui.base.ScreenFragment;
import forgottenpassworddi.ForgottenPasswordComponent;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_ForgottenPasswordFragment extends ScreenFragment {
    private ContextWrapper componentContext;
    private boolean contextInjected;
    private boolean injected = false;
    private void initComponentContext() {
        if (componentContext == null) {
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            // Example: if this query returns true, a later getContext with no host context still
            // returns this wrapper.
            contextInjected = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }
    @Override
    protected void inject() {
        // Guards against double injection when both onAttach overloads run for the same attach.
        if (!injected) {
            injected = true;
            ((ForgottenPasswordComponent) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectForgottenPasswordFragment((ForgottenPasswordFragment) UnsafeCasts.unsafeCast(this));
        }
    }
    @Override
    public Context getContext() {
        if (super.getContext() == null && !contextInjected) {
            return null;
        }
        initComponentContext();
        return componentContext;
    }
    @Override
    public void onAttach(Context context) {
        // super.onAttach runs first so that super.getContext() is set before initComponentContext
        // wraps it.
        super.onAttach(context);
        initComponentContext();
        inject();
    }
    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Each call wraps the inflater's own context anew; only the context returned by getContext
        // is cached.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrappedActivity = componentContext;
        // A null wrapper means this is the first attach, and the check passes. Otherwise the
        // Activity behind the old wrapper must be this same instance.
        Preconditions.checkState(wrappedActivity == null ||  FragmentComponentManager.findActivity(wrappedActivity) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initComponentContext();
        inject();
    }
}
