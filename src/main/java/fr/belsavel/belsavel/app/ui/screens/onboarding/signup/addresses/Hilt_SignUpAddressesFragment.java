/*
 * Gives the sign-up addresses fragment, built on BaseRegularRideAddressesFragment, its
 * AddressesComponent dependencies and a component-bound context. Each onAttach overload calls
 * super, then initComponentContext, then inject. The wrapper and both flags persist for the
 * instance's lifetime, and getContext and onGetLayoutInflater pass that binding to callers and
 * inflated views.
 */
package fr.belsavel.belsavel.app.ui.screens.onboarding.signup.addresses;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import signupaddressesdi.AddressesComponent;
import fr.belsavel.belsavel.app.ui.screens.account.regularride.addresses.BaseRegularRideAddressesFragment;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_SignUpAddressesFragment extends BaseRegularRideAddressesFragment {
    private ContextWrapper componentContext;
    private boolean contextInjected;
    private boolean injected = false;
    private void initComponentContext() {
        if (componentContext == null) {
            // Once set, componentContext is reused even if the host context later changes; only
            // the Activity check in onAttach(Activity) notices.
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            contextInjected = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }
    @Override
    protected void inject() {
        if (!injected) {
            // The cast that follows assumes the runtime object is a SignUpAddressesFragment; any
            // other type throws ClassCastException.
            injected = true;
            ((AddressesComponent) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectSignUpAddressesFragment((SignUpAddressesFragment) UnsafeCasts.unsafeCast(this));
        }
    }
    @Override
    public Context getContext() {
        // Returns null only when there is no host context and contextInjected is false; otherwise
        // it returns the cached or newly built wrapper.
        if (super.getContext() == null && !contextInjected) {
            return null;
        }
        initComponentContext();
        return componentContext;
    }
    @Override
    public void onAttach(Context context) {
        // super comes first because initComponentContext reads super.getContext(), which the base
        // attach sets.
        super.onAttach(context);
        initComponentContext();
        inject();
    }
    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrappedActivity = componentContext;
        // Compares against the wrapper from any earlier attach, captured before
        // initComponentContext could create one.
        Preconditions.checkState(wrappedActivity == null ||  FragmentComponentManager.findActivity(wrappedActivity) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initComponentContext();
        inject();
    }
}
