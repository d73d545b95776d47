/*
 * Gives InterestFragment its Hilt wiring: a lazily created ContextWrapper over the host context,
 * tied to the fragment's component, plus one-time member injection of the concrete class. The
 * wrapper is returned by getContext and used by the layout inflater. Both onAttach overloads
 * create the wrapper before injecting.
 */
package fr.belsavel.belsavel.app.ui.screens.onboarding.signup.interest;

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

import interest.InterestFragmentGeneratedInjector;

import app.ui.base.ScreenFragment;

public abstract class Hilt_InterestFragment extends ScreenFragment {

    /**
     * Once set, this stays the same object for the fragment's life, so it holds the first host
     * activity.
     */
    private ContextWrapper componentContext;

    /**
     * When true, getContext returns the wrapper even without a host context.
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
            // The component is cast to InterestFragmentGeneratedInjector and this to
            // InterestFragment, so the concrete fragment must be InterestFragment or a subclass of
            // it.
            injected = true;
            ((InterestFragmentGeneratedInjector) ((GeneratedComponentManager)UnsafeCasts.unsafeCast(this)).generatedComponent()).injectInterestFragment((InterestFragment) UnsafeCasts.unsafeCast(this));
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
        // Catches the fragment being attached to a new activity while it still holds a wrapper for
        // the old one.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
"onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureComponentContext();
        inject();
    }
}
