/*
 * Connects BlacklistReasonFragment to Dagger Hilt injection over ScreenFragment. On attach it
 * creates a single component context wrapper from the host context and injects once. getContext
 * returns that wrapper, onGetLayoutInflater clones the inflater into a fresh wrapper, and a
 * reattach to a different activity is rejected by a precondition.
 */
package fr.belsavel.belsavel.app.ui.screens.match.blacklist;

import blacklistinjection.BlacklistReasonFragment_GeneratedInjector;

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

public abstract class Hilt_BlacklistReasonFragment extends ScreenFragment {
    private ContextWrapper componentContext;
    private boolean disableGetContextFix;
    /**
     * Set before injection runs so later attach callbacks skip it.
     */
    private boolean injected = false;

    private void ensureComponentContext() {
        if (this.componentContext == null) {
            // Reads super.getContext() since this class's getContext delegates back here.
            this.componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            // Computed once with the wrapper; stays false before that.
            this.disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    protected void inject() {
        if (!this.injected) {
            // The casts need this object to be a BlacklistReasonFragment and a
            // GeneratedComponentManagerHolder, or ClassCastException is thrown.
            this.injected = true;
            ((BlacklistReasonFragment_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent()).inject((BlacklistReasonFragment) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public Context getContext() {
        // Before attach, a null host context with the flag still false yields null.
        if (super.getContext() == null && !this.disableGetContextFix) {
            return null;
        }
        ensureComponentContext();
        return this.componentContext;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ensureComponentContext();
        inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        // Inflation uses the context from FragmentComponentManager.createContextWrapper.
        return onGetLayoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(onGetLayoutInflater, this));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // True on first attach, or when FragmentComponentManager.findActivity of the stored context is this activity.
        Preconditions.checkState((this.componentContext == null || FragmentComponentManager.findActivity(this.componentContext) == activity) ? true : false, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        // Example: a mismatched activity fails the check above, so this line is never reached for
        // it.
        ensureComponentContext();
        inject();
    }
}
