package fr.belsavel.belsavel.app.ui.screens.match.ticketchecker;

import I8.g_2;

import L8.c_2;
import L8.d_2;
import L8.e_2;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import fr.belsavel.belsavel.app.ui.screens.BaseLocationPermissionsFragment;
import ticketcheckerdi.TicketCheckerComponent;
import E8.a_2;

public abstract class Hilt_TicketCheckerFragment extends BaseLocationPermissionsFragment {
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
        // Set before the call: both onAttach overloads reach here in one attach, and a throwing
        // injection is not retried.
        if (!injected) {
            injected = true;
            ((TicketCheckerComponent) ((c_2) e_2.a(this)).k()).injectTicketCheckerFragment((TicketCheckerFragment) e_2.a(this));
        }
    }
    @Override
    public Context getContext() {
        // contextInjected is only true once a wrapper exists, so after detach this returns either
        // null or that earlier wrapper.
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
        // Read before initComponentContext, so the check only sees a wrapper from an earlier
        // attach.
        ContextWrapper wrappedActivity = componentContext;
        d_2.d(wrappedActivity == null ||  g_2.d(wrappedActivity) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initComponentContext();
        inject();
    }
}
