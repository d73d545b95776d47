/*
 * Links the pause edit fragment to its dependency component. Attaching builds a single context
 * wrapper, then injects the fragment through PauseEditFragmentComponent, with a flag so the two
 * onAttach overloads inject only once. That wrapper backs getContext and the cloned layout
 * inflater.
 */
package fr.belsavel.belsavel.app.ui.screens.account.pauseedit;

import pauseeditcomponent.PauseEditFragmentComponent;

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

public abstract class Hilt_PauseEditFragment extends ScreenFragment {
    /**
     * Holds the first wrapper built; onAttach(Activity) compares its activity with each later one.
     */
    private ContextWrapper componentContext;

    private boolean disableGetContextFix;

    private boolean injected = false;

    private void initComponentContext() {
        if (componentContext == null) {
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            // Captured only once, alongside the wrapper, and never refreshed.
            disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    protected void inject() {
        if (!injected) {
            // The fragment is marked injected before injectFragment runs, so a failed injection is
            // not attempted again.
            injected = true;
            ((PauseEditFragmentComponent) ( ( GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectFragment(((PauseEditFragment) UnsafeCasts.unsafeCast(this)));
        }
    }

    @Override
    public Context getContext() {
        // After detach the cached wrapper is still returned if disableGetContextFix was true at first
        // setup. Otherwise callers get null.
        if (super.getContext() == null && !disableGetContextFix) {
            return null;
        }
        // With a live super context this builds the wrapper if no attach has happened yet, so the
        // caller gets the wrapper, not the raw host context.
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
        LayoutInflater superInflater = super.onGetLayoutInflater(savedInstanceState);
        // Inflated views get a context wrapped around this fragment and the inflater's own, not
        // the bare host context.
        return superInflater.cloneInContext(FragmentComponentManager.createContextWrapper(superInflater, this));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrappedContext = componentContext;
        Preconditions.checkState(wrappedContext == null || FragmentComponentManager.findActivity(wrappedContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments"
                + " should not be retained.");
        initComponentContext();
        inject();
    }
}
