package fr.belsavel.belsavel.app.ui.screens.onboarding.login.forgottenemail;

import E8.a_2;

import I8.g_2;

import L8.c_2;
import L8.d_2;
import L8.e_2;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import forgottenemaildi.LoginComponent;
import app.ui.base.ScreenFragment;

public abstract class Hilt_ForgottenEmailFragment extends ScreenFragment {
    private ContextWrapper componentContext;
    private boolean contextInjected;
    private boolean injected = false;
    private void initComponentContext() {
        // Built once; a later re-attach keeps this wrapper instead of making a new one.
        if (componentContext == null) {
            componentContext = g_2.b(super.getContext(), this);
            contextInjected = a_2.a(super.getContext());
        }
    }
    @Override
    protected void inject() {
        // Guard makes injection one-shot; onAttach(Context) and onAttach(Activity) both call it
        // during a single attach.
        if (!injected) {
            injected = true;
            ((LoginComponent) ((c_2) e_2.a(this)).k()).injectForgottenEmailFragment((ForgottenEmailFragment) e_2.a(this));
        }
    }
    @Override
    public Context getContext() {
        if (super.getContext() == null && !contextInjected) {
            return null;
        }
        initComponentContext();
        return componentContext;
    }
    @Override
    public void onAttach(Context context) {
        // Super first, so super.getContext() is set before initComponentContext reads it.
        super.onAttach(context);
        initComponentContext();
        inject();
    }
    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Inflated views get a context built from this inflater and fragment, not the inflater's
        // own one.
        return inflater.cloneInContext(g_2.c(inflater, this));
    }
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrappedActivity = componentContext;
        d_2.d(wrappedActivity == null ||  g_2.d(wrappedActivity) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initComponentContext();
        inject();
    }
}
