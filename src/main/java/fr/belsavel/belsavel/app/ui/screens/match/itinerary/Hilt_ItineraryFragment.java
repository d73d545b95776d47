/*
 * Sets up ItineraryFragment for injection and context wrapping. Attaching wraps the host context
 * once in a ContextWrapper scoped to this fragment, then calls inject. inject resolves the
 * component through GeneratedComponentManagerHolder and passes it this fragment. The injected flag
 * keeps the second onAttach overload from injecting again. getContext exposes the cached wrapper,
 * and onGetLayoutInflater clones the inflater over a new wrapper.
 */
package fr.belsavel.belsavel.app.ui.screens.match.itinerary;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import app.ui.base.ScreenFragment;

import itineraryinjectors.ItineraryFragmentComponentInjector;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_ItineraryFragment extends ScreenFragment {
    private ContextWrapper componentContext;

    /**
     * Holds the FragmentGetContextFix disabled flag; while true, getContext returns the wrapper
     * even when the host context is null.
     */
    private boolean contextFromHilt;

    private boolean injected = false;

    /**
     * Idempotent: only the first call reaches the component.
     */
    @Override protected void inject() {
        if (!injected) {
            injected = true;
            ((ItineraryFragmentComponentInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectItineraryFragment((ItineraryFragment) UnsafeCasts.unsafeCast(this));
        }
    }

    private void initComponentContext() {
        if (componentContext == null) {
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            contextFromHilt = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override public Context getContext() {
        if (super.getContext() == null && !contextFromHilt) {
            return null;
        }
        initComponentContext();
        return componentContext;
    }

    @Override public void onAttach(Context context) {
        super.onAttach(context);
        initComponentContext();
        inject();
    }

    @Override public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrapper = componentContext;
        // Fails if an existing wrapper points to another activity, which happens when one fragment
        // instance is attached to a second activity.
        Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initComponentContext();
        inject();
    }
}
