/*
 * Wires InviteCarpoolFragment into Dagger Hilt on top of ScreenFragment. Either onAttach overload
 * builds one component context wrapper from the host context, then injects the fragment once.
 * getContext returns that wrapper, onGetLayoutInflater clones the inflater into a fresh wrapper,
 * and a later attach to a different activity is rejected.
 */
package fr.belsavel.belsavel.app.ui.screens.hub.invitecarpool.invite;

import invitecarpoolinjection.InviteCarpoolFragment_GeneratedInjector;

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

public abstract class Hilt_InviteCarpoolFragment extends ScreenFragment {
    /**
     * Built on first need and reused for the fragment's lifetime; nothing here clears it.
     */
    private ContextWrapper componentContext;
    private boolean disableGetContextFix;
    /**
     * Raised before the injector runs, so calls from both onAttach overloads inject only once.
     */
    private boolean injected = false;

    private void ensureComponentContext() {
        if (this.componentContext == null) {
            // Uses super.getContext() because the overridden getContext calls back into this
            // method.
            this.componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    protected void inject() {
        if (!this.injected) {
            this.injected = true;
            ((InviteCarpoolFragment_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent()).inject((InviteCarpoolFragment) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public Context getContext() {
        // Before any attach the flag is still false, so a fragment with no host context gets null,
        // not a wrapper.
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
        // Inflated views get the context from FragmentComponentManager.createContextWrapper, not the plain host inflater's context.
        return onGetLayoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(onGetLayoutInflater, this));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The condition holds on the first attach, or when FragmentComponentManager.findActivity of the kept context is this same
        // activity.
        Preconditions.checkState((this.componentContext == null || FragmentComponentManager.findActivity(this.componentContext) == activity) ? true : false, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        // Example: reattaching to activity A passes; attaching to activity B instead fails with
        // the message above before the wrapper or injector are touched.
        ensureComponentContext();
        inject();
    }
}
