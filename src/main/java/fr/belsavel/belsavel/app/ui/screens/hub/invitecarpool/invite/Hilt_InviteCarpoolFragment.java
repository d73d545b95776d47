package fr.belsavel.belsavel.app.ui.screens.hub.invitecarpool.invite;

import E8.a_2;

import I8.g_2;

import L8.c_2;
import L8.d_2;
import L8.e_2;

import invitecarpoolinjection.InviteCarpoolFragment_GeneratedInjector;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import app.ui.base.ScreenFragment;

/**
 * Base for InviteCarpoolFragment. It keeps the wrapped context and the one-time injection state
 * shared by both attach paths.
 */
public abstract class Hilt_InviteCarpoolFragment extends ScreenFragment {
    private ContextWrapper componentContext;
    private boolean disableGetContextFix;
    private boolean injected = false;

    private void ensureComponentContext() {
        // Built only once. Later attaches keep the first context and the first
        // disableGetContextFix value.
        if (this.componentContext == null) {
            this.componentContext = g_2.b(super.getContext(), this);
            this.disableGetContextFix = a_2.a(super.getContext());
        }
    }

    @Override
    protected void inject() {
        // The flag makes repeat calls from either onAttach overload do nothing.
        if (!this.injected) {
            this.injected = true;
            ((InviteCarpoolFragment_GeneratedInjector) ((c_2) e_2.a(this)).k()).inject((InviteCarpoolFragment) e_2.a(this));
        }
    }

    @Override
    public Context getContext() {
        // While detached, this returns null unless disableGetContextFix was set. In that case the
        // context kept from the first attach is returned.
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
        // Inflated views get the context from g_2.c, not the plain host inflater's context.
        return onGetLayoutInflater.cloneInContext(g_2.c(onGetLayoutInflater, this));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The condition holds on the first attach, or when g_2.d of the kept context is this same
        // activity.
        d_2.d((this.componentContext == null || g_2.d(this.componentContext) == activity) ? true : false, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureComponentContext();
        inject();
    }
}
