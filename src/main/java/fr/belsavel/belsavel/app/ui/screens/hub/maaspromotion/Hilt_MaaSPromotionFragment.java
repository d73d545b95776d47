package fr.belsavel.belsavel.app.ui.screens.hub.maaspromotion;

import E8.a_2;

import I8.g_2;

import L8.c_2;
import L8.d_2;
import L8.e_2;

import maaspromotioninjection.MaaSPromotionFragment_GeneratedInjector;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import app.ui.base.ScreenFragment;

/**
 * Base for MaaSPromotionFragment. It holds the wrapped context and the one-time injection flag
 * used by both onAttach overloads.
 */
public abstract class Hilt_MaaSPromotionFragment extends ScreenFragment {

    private ContextWrapper componentContext;
    private boolean disableGetContextFix;
    private boolean injected = false;

    private void ensureComponentContext() {
        // Runs its body only once. A later different super.getContext() is not picked up.
        if (componentContext == null) {
            componentContext = g_2.b(super.getContext(), this);
            disableGetContextFix = a_2.a(super.getContext());
        }
    }

    @Override
    protected void inject() {
        // The flag is set before injecting, so a second call from the other onAttach overload does
        // nothing.
        if (!injected) {
            injected = true;
            MaaSPromotionFragment_GeneratedInjector _generatedInjector = ((MaaSPromotionFragment_GeneratedInjector) ((c_2) e_2.a((Object) this)).k());
            MaaSPromotionFragment maasPromotionFragment = (MaaSPromotionFragment) e_2.a(this);
            _generatedInjector.inject(maasPromotionFragment);
        }
    }

    @Override
    public Context getContext() {
        // Detached fragments return null unless disableGetContextFix is true. Then the context
        // built at first attach is still returned.
        if (super.getContext() == null && !disableGetContextFix) {
            return null;
        }
        ensureComponentContext();
        return componentContext;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ensureComponentContext();
        inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Inflation uses the context from g_2.c instead of the inflater's original one.
        return inflater.cloneInContext(g_2.c(inflater, this));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The condition is true on the first attach, or when g_2.d of the stored context is this
        // activity.
        d_2.d(componentContext == null || g_2.d(componentContext) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureComponentContext();
        inject();
    }
}
