package fr.belsavel.belsavel.app.ui.screens.hub.rideedit;

import I8.g_2;

import L8.c_2;
import L8.d_2;
import L8.e_2;

import rideeditinjection.RideEditFragment_GeneratedInjector;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import fr.belsavel.belsavel.app.ui.screens.BaseLocationPermissionsFragment;

/**
 * Base for RideEditFragment. It keeps the wrapped context and one-time injection state on top of
 * BaseLocationPermissionsFragment.
 */
public abstract class Hilt_RideEditFragment extends BaseLocationPermissionsFragment {
    private ContextWrapper componentContext;
    private boolean disableGetContextFix;
    private boolean injected;

    private void ensureComponentContext() {
        // Built once. Later attaches keep the first context.
        if (this.componentContext == null) {
            this.componentContext = g_2.b(super.getContext(), this);
            this.disableGetContextFix = E8.a_2.a(super.getContext());
        }
    }

    @Override
    protected void inject() {
        // The flag makes later calls no-ops, whichever onAttach overload runs.
        if (!this.injected) {
            this.injected = true;
            ((RideEditFragment_GeneratedInjector) ((c_2) e_2.a(this)).k()).inject((RideEditFragment) e_2.a(this));
        }
    }

    @Override
    public Context getContext() {
        // Null while detached, unless disableGetContextFix is set. Then the first-attach context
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
        // Inflated views receive the context from g_2.c.
        return onGetLayoutInflater.cloneInContext(g_2.c(onGetLayoutInflater, this));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // True on first attach, or when g_2.d of the kept context is this activity.
        d_2.d((this.componentContext == null || g_2.d(this.componentContext) == activity) ? true : false, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureComponentContext();
        inject();
    }
}
