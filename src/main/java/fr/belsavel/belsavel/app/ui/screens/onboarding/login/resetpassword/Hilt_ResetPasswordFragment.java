package fr.belsavel.belsavel.app.ui.screens.onboarding.login.resetpassword;

import E8.a_2;

import I8.g_2;

import L8.d_2;
import L8.e_2;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import app.ui.base.ScreenFragment;
import resetpassworddi.ResetPasswordComponent;

public abstract class Hilt_ResetPasswordFragment extends ScreenFragment {
    private ContextWrapper componentContext;
    private boolean contextInjected;
    /**
     * Stays true after the first inject() call, even if that call throws.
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
            ((ResetPasswordComponent) ((L8.c_2) e_2.a(this)).k()).injectResetPasswordFragment((ResetPasswordFragment) e_2.a(this));
        }
    }
    @Override
    public Context getContext() {
        // The wrapper is only built while a host context exists, so this never builds one after
        // detach.
        if (super.getContext() == null && !contextInjected) {
            return null;
        }
        initComponentContext();
        return componentContext;
    }
    @Override
    public void onAttach(Context context) {
        // Super before initComponentContext, which reads super.getContext().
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
        ContextWrapper wrappedActivity = componentContext;
        // Compared against the wrapper from any earlier attach, since initComponentContext below
        // never replaces it.
        d_2.d(wrappedActivity == null ||  g_2.d(wrappedActivity) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initComponentContext();
        inject();
    }
}
