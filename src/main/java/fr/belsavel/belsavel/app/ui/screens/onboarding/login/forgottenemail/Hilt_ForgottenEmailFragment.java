/*
 * Attaches a ForgottenEmailFragment to ForgottenEmailComponent through a lazily built context
 * wrapper. Calls must run in order: super.onAttach sets the host context, initComponentContext
 * wraps it once, and inject fills the fragment's fields once. getContext and the layout inflater
 * then expose the wrapper.
 */
package fr.belsavel.belsavel.app.ui.screens.onboarding.login.forgottenemail;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import forgottenemaildi.ForgottenEmailComponent;
import app.ui.base.ScreenFragment;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_ForgottenEmailFragment extends ScreenFragment {
    private ContextWrapper componentContext;
    private boolean contextInjected;
    private boolean injected = false;
    private void initComponentContext() {
        // The null check makes later calls from getContext or the second onAttach overload reuse
        // the first wrapper.
        if (componentContext == null) {
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            contextInjected = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }
    @Override
    protected void inject() {
        if (!injected) {
            // The flag is raised first. The call that follows throws ClassCastException unless
            // this object is a ForgottenEmailFragment implementing
            // GeneratedComponentManagerHolder.
            injected = true;
            ((ForgottenEmailComponent) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectForgottenEmailFragment((ForgottenEmailFragment) UnsafeCasts.unsafeCast(this));
        }
    }
    @Override
    public Context getContext() {
        // Returns null only when the host context is gone and contextInjected is false; otherwise
        // the wrapper is built if needed and returned.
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
        // Read before initComponentContext, so the check compares against the wrapper from an
        // earlier attach, not a fresh one.
        ContextWrapper wrappedActivity = componentContext;
        Preconditions.checkState(wrappedActivity == null ||  FragmentComponentManager.findActivity(wrappedActivity) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initComponentContext();
        inject();
    }
}
