/*
 * Attaches SignUpExplanationFragment to Hilt. On first attach it creates a ContextWrapper tied to
 * the fragment component, then injects the concrete fragment. The cached wrapper backs getContext
 * and the layout inflater. The attach overloads, the injected flag and the activity check keep
 * injection to a single run and bind the fragment to one activity.
 */
package fr.belsavel.belsavel.app.ui.screens.onboarding.signup.explanation;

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

import explanation.SignUpExplanationFragmentGeneratedInjector;

import app.ui.base.ScreenFragment;

public abstract class Hilt_SignUpExplanationFragment extends ScreenFragment {

    /**
     * Null until a host context exists; it is then created lazily once and kept.
     */
    private ContextWrapper componentContext;

    private boolean contextFromHilt;

    private boolean injected = false;

    /**
     * Creates the {@link ContextWrapper} for {@link Fragment#getContext}.
     */
    private void ensureComponentContext() {
        // Lazy: a second call, for example from the other onAttach overload, leaves the first
        // wrapper in place.
        if (componentContext == null) {
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            contextFromHilt = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    protected void inject() {
        // The flag is set before the injector call, so each later call, from either overload,
        // returns at once.
        if (!injected) {
            injected = true;
            ((SignUpExplanationFragmentGeneratedInjector) ((GeneratedComponentManager)UnsafeCasts.unsafeCast(this)).generatedComponent()).injectSignUpExplanationFragment((SignUpExplanationFragment) UnsafeCasts.unsafeCast(this));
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
        // Cloning the inflater into a wrapper around itself gives inflated views a context linked
        // to this fragment's component.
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
