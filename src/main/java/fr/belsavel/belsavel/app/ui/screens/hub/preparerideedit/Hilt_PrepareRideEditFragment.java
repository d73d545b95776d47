package fr.belsavel.belsavel.app.ui.screens.hub.preparerideedit;

import I8.g_2;

import L8.c_2;
import L8.d_2;
import L8.e_2;

import preparerideeditinjection.PrepareRideEditFragment_GeneratedInjector;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import app.ui.base.ScreenFragment;

/**
 * Base for PrepareRideEditFragment. It holds the wrapped context and a one-time injection flag.
 */
public abstract class Hilt_PrepareRideEditFragment extends ScreenFragment {

    private ContextWrapper componentContext;
    private boolean disableGetContextFix;
    private boolean injected;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // True on first attach, or when g_2.d of the stored context equals this activity.
        d_2.d(this.componentContext == null || g_2.d(this.componentContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureComponentContext();
        inject();
    }

    public Hilt_PrepareRideEditFragment() {
    }

    private void ensureComponentContext() {
        // Created once. A later attach keeps the first context and disableGetContextFix value.
        if (this.componentContext == null) {
            this.componentContext = g_2.b(super.getContext(), this);
            this.disableGetContextFix = E8.a_2.a(super.getContext());
        }
    }

    @Override
    protected void inject() {
        // The flag is set first, so repeated calls from either onAttach overload do nothing.
        if (!this.injected) {
            this.injected = true;
            ((PrepareRideEditFragment_GeneratedInjector) ((c_2) e_2.a(this)).k()).inject((PrepareRideEditFragment) e_2.a(this));
        }
    }

    @Override
    public Context getContext() {
        // Null while detached, unless disableGetContextFix is true. Then the first-attach context
        // is returned.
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
        // Inflation uses the context from g_2.c.
        return onGetLayoutInflater.cloneInContext(g_2.c(onGetLayoutInflater, this));
    }
}
