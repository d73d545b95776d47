package fr.belsavel.belsavel.app.ui.screens.onboarding.login.login;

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
import logindi.LoginFragmentComponent;

public abstract class Hilt_LoginFragment extends ScreenFragment {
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
        // Runs the component's injector at most once, even though one attach reaches this from
        // both onAttach overloads.
        if (!injected) {
            injected = true;
            ((LoginFragmentComponent) ((c_2) e_2.a(this)).k()).injectLoginFragment((LoginFragment) e_2.a(this));
        }
    }
    @Override
    public Context getContext() {
        // Returns null before attach, or after detach unless a wrapper was already built.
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
        ContextWrapper wrappedActivity = componentContext;
        // Passes when nothing was wrapped yet or the earlier wrapper maps back to this same
        // activity; otherwise it fails with the retention message.
        d_2.d(wrappedActivity == null ||  g_2.d(wrappedActivity) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initComponentContext();
        inject();
    }
}
