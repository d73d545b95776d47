package fr.belsavel.belsavel.app.ui.screens.onboarding.securitywall;

import I8.g_2;

import L8.c_2;
import L8.d_2;
import L8.e_2;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import E8.a_2;
import app.ui.base.ScreenFragment;
import securitywalldi.SecurityWallComponent;

/**
 * Gives SecurityWallFragment a wrapped context and injects its fields once per instance.
 */
public abstract class Hilt_SecurityWallFragment extends ScreenFragment {
    private ContextWrapper componentContext;
    private boolean contextInjected;
    private boolean injected = false;
    private void initComponentContext() {
        if (componentContext == null) {
            componentContext = g_2.b(super.getContext(), this);
            contextInjected = a_2.a(super.getContext());
        }
    }
    @Override
    protected void inject() {
        // Flag before call: the second onAttach path in the same attach skips injection.
        if (!injected) {
            injected = true;
            ((SecurityWallComponent) ((c_2) e_2.a(this)).k()).injectSecurityWallFragment((SecurityWallFragment) e_2.a(this));
        }
    }
    @Override
    public Context getContext() {
        // Once a wrapper exists it is returned even with no host context.
        if (super.getContext() == null && !contextInjected) {
            return null;
        }
        initComponentContext();
        return componentContext;
    }
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initComponentContext();
        inject();
    }
    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        return inflater.cloneInContext(g_2.c(inflater, this));
    }
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // A retained fragment re-attached to a new activity fails here, since its first wrapper is
        // kept.
        ContextWrapper wrappedActivity = componentContext;
        d_2.d(wrappedActivity == null ||  g_2.d(wrappedActivity) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initComponentContext();
        inject();
    }
}
