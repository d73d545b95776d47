/*
 * Connects MaaSPromotionFragment to Dagger Hilt injection, extending ScreenFragment. The first
 * onAttach builds a single component context wrapper from the host context and injects once.
 * getContext returns that wrapper, the layout inflater is cloned into a fresh wrapper, and a
 * reattach to another activity fails a precondition.
 */
package fr.belsavel.belsavel.app.ui.screens.hub.maaspromotion;

import maaspromotioninjection.MaaSPromotionFragment_GeneratedInjector;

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

public abstract class Hilt_MaaSPromotionFragment extends ScreenFragment {

    /**
     * Null until ensureComponentContext first runs; afterwards getContext returns this same
     * wrapper.
     */
    private ContextWrapper componentContext;
    private boolean disableGetContextFix;
    /**
     * Guards inject so the component is asked for an injector only once per fragment instance.
     */
    private boolean injected = false;

    private void ensureComponentContext() {
        if (componentContext == null) {
            // super.getContext() is read here since the overridden getContext itself calls this
            // method.
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    protected void inject() {
        if (!injected) {
            injected = true;
            // Both casts require this object to be a GeneratedComponentManagerHolder whose
            // component is a MaaSPromotionFragment_GeneratedInjector; otherwise a
            // ClassCastException is thrown.
            MaaSPromotionFragment_GeneratedInjector _generatedInjector = ((MaaSPromotionFragment_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast((Object) this)).generatedComponent());
            MaaSPromotionFragment maasPromotionFragment = (MaaSPromotionFragment) UnsafeCasts.unsafeCast(this);
            _generatedInjector.inject(maasPromotionFragment);
        }
    }

    @Override
    public Context getContext() {
        // Before attach this returns null, since disableGetContextFix keeps its default false
        // until the wrapper is built.
        if (super.getContext() == null && !disableGetContextFix) {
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
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Inflation uses the context from FragmentComponentManager.createContextWrapper instead of the inflater's original one.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The condition is true on the first attach, or when FragmentComponentManager.findActivity of the stored context is this
        // activity.
        Preconditions.checkState(componentContext == null || FragmentComponentManager.findActivity(componentContext) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureComponentContext();
        inject();
    }
}
