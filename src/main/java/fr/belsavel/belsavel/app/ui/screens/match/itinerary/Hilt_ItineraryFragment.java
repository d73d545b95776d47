package fr.belsavel.belsavel.app.ui.screens.match.itinerary;

import componentmanagers.ComponentContextFactory;

import componentinternal.ComponentHolder;
import componentinternal.ComponentLookup;
import componentinternal.Preconditions;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import app.ui.base.ScreenFragment;

import getcontextfix.ContextChecks;

import itineraryinjectors.ItineraryFragmentComponentInjector;

/**
 * Base for ItineraryFragment. It gives the fragment a wrapped context and performs field injection
 * once, on the first attach.
 */
public abstract class Hilt_ItineraryFragment extends ScreenFragment {
    private ContextWrapper componentContext;

    private boolean contextFromHilt;

    private boolean injected = false;

    @Override protected void inject() {
        if (!injected) {
            // Setting the flag first means the two onAttach overloads inject only once between
            // them.
            injected = true;
            ((ItineraryFragmentComponentInjector) ((ComponentHolder) ComponentLookup.cast(this)).generatedComponent()).injectItineraryFragment((ItineraryFragment) ComponentLookup.cast(this));
        }
    }

    private void initComponentContext() {
        if (componentContext == null) {
            // Built from the host context on first use and kept afterwards, even across detach.
            componentContext = ComponentContextFactory.createContextWrapper(super.getContext(), this);
            contextFromHilt = ContextChecks.isGetContextFixDisabled(super.getContext());
        }
    }

    @Override public Context getContext() {
        // Before attach this is always null. After detach, contextFromHilt decides between null
        // and the cached wrapper.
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
        // Views inflated here get the wrapped context through the cloned inflater.
        return inflater.cloneInContext(ComponentContextFactory.createInflaterContextWrapper(inflater, this));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrapper = componentContext;
        // An existing wrapper must belong to the same activity, so a fragment reused across
        // activities fails here.
        Preconditions.checkState(wrapper == null || ComponentContextFactory.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initComponentContext();
        inject();
    }
}
