/*
 * Attaches MatchFiltersFragment to Dagger Hilt injection over ScreenFragment. Whichever onAttach
 * overload runs creates one component context wrapper from the host context and then injects once.
 * getContext returns that wrapper, onGetLayoutInflater clones the inflater into a fresh wrapper,
 * and attaching to a second, different activity fails the state check.
 */
package fr.belsavel.belsavel.app.ui.screens.hub.matchfilters;

import matchfiltersinjection.MatchFiltersFragment_GeneratedInjector;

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

public abstract class Hilt_MatchFiltersFragment extends ScreenFragment {

    private ContextWrapper componentContext;
    private boolean disableGetContextFix;
    /**
     * Defaults to false; set true before injection so repeated attach callbacks do nothing.
     */
    private boolean injected;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // True on first attach, or when FragmentComponentManager.findActivity of the kept context is this same activity.
        Preconditions.checkState(this.componentContext == null || FragmentComponentManager.findActivity(this.componentContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        // Runs after the check, so a mismatched activity never reaches the wrapper or the
        // injector.
        ensureComponentContext();
        inject();
    }

    public Hilt_MatchFiltersFragment() {
    }

    private void ensureComponentContext() {
        if (this.componentContext == null) {
            // Takes super.getContext() because this class's getContext delegates back here.
            this.componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            // Read once, together with the wrapper; until then the field stays false.
            this.disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    protected void inject() {
        if (!this.injected) {
            this.injected = true;
            ((MatchFiltersFragment_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent()).inject((MatchFiltersFragment) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public Context getContext() {
        // Example: before attach, host context null and flag false, so null is returned; after
        // attach, every call yields the same wrapper.
        if (super.getContext() == null && !this.disableGetContextFix) {
            return null;
        }
        ensureComponentContext();
        return this.componentContext;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Wrapper first, then injection, matching the order in onAttach(Activity).
        ensureComponentContext();
        inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        // Views are inflated with the context from FragmentComponentManager.createContextWrapper, not the bare host context.
        return onGetLayoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(onGetLayoutInflater, this));
    }
}
