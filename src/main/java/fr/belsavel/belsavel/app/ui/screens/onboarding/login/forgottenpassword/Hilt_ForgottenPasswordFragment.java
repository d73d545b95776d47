package fr.belsavel.belsavel.app.ui.screens.onboarding.login.forgottenpassword;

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

import app.ui.base.ScreenFragment;
import forgottenpassworddi.ForgottenPasswordComponent;

public abstract class Hilt_ForgottenPasswordFragment extends ScreenFragment {
    private ContextWrapper componentContext;
    private boolean contextInjected;
    /**
     * Once true, inject() does nothing for the rest of this instance's life.
     */
    private boolean injected = false;
    private void initComponentContext() {
        if (componentContext == null) {
            componentContext = g_2.b(super.getContext(), this);
            contextInjected = a_2.a(super.getContext());
        }
    }
    @Override
    protected void inject() {
        if (!injected) {
            injected = true;
            ((ForgottenPasswordComponent) ((c_2) e_2.a(this)).k()).injectForgottenPasswordFragment((ForgottenPasswordFragment) e_2.a(this));
        }
    }
    @Override
    public Context getContext() {
        // Null only when there is no host and no wrapper was built; a built wrapper keeps being
        // returned.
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
        // Views inflated here see the wrapped context.
        return inflater.cloneInContext(g_2.c(inflater, this));
    }
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Captured before initComponentContext builds one, so a first attach always passes the
        // check.
        ContextWrapper wrappedActivity = componentContext;
        d_2.d(wrappedActivity == null ||  g_2.d(wrappedActivity) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initComponentContext();
        inject();
    }
}
