package fr.belsavel.belsavel.app.ui.screens.match.blacklist;

import I8.g_2;

import L8.d_2;
import L8.e_2;

import blacklistinjection.BlacklistConfirmFragment_GeneratedInjector;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import app.ui.base.ScreenFragment;

/**
 * Base for BlacklistConfirmFragment. It holds the wrapped context and the one-time injection flag.
 */
public abstract class Hilt_BlacklistConfirmFragment extends ScreenFragment {
    private ContextWrapper componentContext;
    private boolean disableGetContextFix;
    private boolean injected = false;

    private void ensureComponentContext() {
        // Created only once. Later attaches keep the first context.
        if (this.componentContext == null) {
            this.componentContext = g_2.b(super.getContext(), this);
            this.disableGetContextFix = E8.a_2.a(super.getContext());
        }
    }

    @Override
    protected void inject() {
        // The flag is set first, so a second call from the other onAttach overload does nothing.
        if (!this.injected) {
            this.injected = true;
            ((BlacklistConfirmFragment_GeneratedInjector) ((L8.c_2) e_2.a(this)).k()).inject((BlacklistConfirmFragment) e_2.a(this));
        }
    }

    @Override
    public Context getContext() {
        // Null while detached, unless disableGetContextFix is true. Then the earlier context is
        // returned.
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

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // True on first attach, or when g_2.d of the stored context is this activity.
        d_2.d((this.componentContext == null || g_2.d(this.componentContext) == activity) ? true : false, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureComponentContext();
        inject();
    }
}
