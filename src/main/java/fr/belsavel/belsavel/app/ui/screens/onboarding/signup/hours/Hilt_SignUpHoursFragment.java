/*
 * Connects SignUpHoursFragment to Hilt. Attaching builds a ContextWrapper from the host context
 * and the fragment's component, caches it, then triggers member injection of the concrete
 * subclass. getContext and inflated views then use the cached wrapper. The injected flag and the
 * activity check keep one injection per fragment and one activity per wrapper.
 */
package fr.belsavel.belsavel.app.ui.screens.onboarding.signup.hours;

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

import hours.SignUpHoursFragmentGeneratedInjector;

import app.ui.base.ScreenFragment;

public abstract class Hilt_SignUpHoursFragment extends ScreenFragment {

    private ContextWrapper componentContext;

    private boolean contextFromHilt;

    /**
     * Starts false and is flipped by the first inject call, so a repeat call from the other
     * overload does nothing.
     */
    private boolean injected = false;

    /**
     * Creates the {@link ContextWrapper} for {@link Fragment#getContext}.
     */
    private void ensureComponentContext() {
        if (componentContext == null) {
            // Built from super.getContext(), the host context at attach time; the flag on the next
            // line is read from that same context.
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            contextFromHilt = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    protected void inject() {
        if (!injected) {
            injected = true;
            ((SignUpHoursFragmentGeneratedInjector) ((GeneratedComponentManager)UnsafeCasts.unsafeCast(this)).generatedComponent()).injectSignUpHoursFragment((SignUpHoursFragment) UnsafeCasts.unsafeCast(this));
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
        // Wraps the inflater itself, not the host context, then clones it so inflated views get
        // the component-linked context.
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
