package fr.belsavel.belsavel.app.ui.screens.onboarding.signup.addresses;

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

import signupaddressesdi.AddressesComponent;
import fr.belsavel.belsavel.app.ui.screens.account.regularride.addresses.BaseRegularRideAddressesFragment;

/**
 * Hilt base for SignUpAddressesFragment on top of BaseRegularRideAddressesFragment; injection goes
 * through AddressesComponent.
 */
public abstract class Hilt_SignUpAddressesFragment extends BaseRegularRideAddressesFragment {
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
        // One-shot: onAttach(Context) and onAttach(Activity) both call inject() during one attach.
        if (!injected) {
            injected = true;
            ((AddressesComponent) ((c_2) e_2.a(this)).k()).injectSignUpAddressesFragment((SignUpAddressesFragment) e_2.a(this));
        }
    }
    @Override
    public Context getContext() {
        // With no host and no wrapper yet this returns null rather than building a wrapper from a
        // null context.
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
        // Fails when a wrapper from another activity already exists.
        d_2.d(wrappedActivity == null ||  g_2.d(wrappedActivity) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initComponentContext();
        inject();
    }
}
