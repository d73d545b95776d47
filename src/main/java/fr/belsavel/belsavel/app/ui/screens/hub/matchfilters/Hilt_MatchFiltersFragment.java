package fr.belsavel.belsavel.app.ui.screens.hub.matchfilters;

import E8.a_2;

import I8.g_2;

import L8.c_2;
import L8.d_2;
import L8.e_2;

import matchfiltersinjection.MatchFiltersFragment_GeneratedInjector;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import app.ui.base.ScreenFragment;

/**
 * Base for MatchFiltersFragment. It keeps the wrapped context and a one-time injection flag.
 */
public abstract class Hilt_MatchFiltersFragment extends ScreenFragment {

    private ContextWrapper componentContext;
    private boolean disableGetContextFix;
    private boolean injected;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // True on first attach, or when g_2.d of the kept context is this same activity.
        d_2.d(this.componentContext == null || g_2.d(this.componentContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureComponentContext();
        inject();
    }

    public Hilt_MatchFiltersFragment() {
    }

    private void ensureComponentContext() {
        // Built only on the first call. disableGetContextFix is read from the same context at that
        // moment.
        if (this.componentContext == null) {
            this.componentContext = g_2.b(super.getContext(), this);
            this.disableGetContextFix = a_2.a(super.getContext());
        }
    }

    @Override
    protected void inject() {
        // The flag makes this idempotent, so both onAttach overloads may call it.
        if (!this.injected) {
            this.injected = true;
            ((MatchFiltersFragment_GeneratedInjector) ((c_2) e_2.a(this)).k()).inject((MatchFiltersFragment) e_2.a(this));
        }
    }

    @Override
    public Context getContext() {
        // Null while detached, unless disableGetContextFix is set. Then the earlier context is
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
        // Views are inflated with the context from g_2.c, not the bare host context.
        return onGetLayoutInflater.cloneInContext(g_2.c(onGetLayoutInflater, this));
    }
}
