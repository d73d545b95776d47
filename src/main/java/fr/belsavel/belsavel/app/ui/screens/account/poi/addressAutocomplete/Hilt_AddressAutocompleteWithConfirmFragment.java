package fr.belsavel.belsavel.app.ui.screens.account.poi.addressAutocomplete;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import addressinjection.AddressAutocompleteWithConfirmComponentInjector;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Second Hilt layer over AddressAutocompleteFragment, with its own wrapper, fix flag and inject
 * flag.
 */
public abstract class Hilt_AddressAutocompleteWithConfirmFragment extends AddressAutocompleteFragment {
    private ContextWrapper componentContext2;
    private boolean contextFromSuper2;
    private boolean injected3 = false;

    private void ensureComponentContext() {
        if (componentContext2 == null) {
            // super.getContext() resolves through AddressAutocompleteFragment, so this wrapper is
            // built over whatever that chain returns.
            componentContext2 = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            contextFromSuper2 = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    protected void inject() {
        // Does not call super.inject(); this one inject call must cover the whole object.
        if (!injected3) {
            injected3 = true;
            ((AddressAutocompleteWithConfirmComponentInjector) ((GeneratedComponentManager) UnsafeCasts.unsafeCast(this)).generatedComponent()).inject((AddressAutocompleteWithConfirmFragment) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public Context getContext() {
        if (super.getContext() == null && !contextFromSuper2) {
            return null;
        }
        ensureComponentContext();
        return componentContext2;
    }

    @Override
    public void onAttach(Context context) {
        // super.onAttach runs first and may itself call injectMembers; the injected3 flag keeps
        // injection to one pass.
        super.onAttach(context);
        ensureComponentContext();
        inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater parentInflater = super.onGetLayoutInflater(savedInstanceState);
        return parentInflater.cloneInContext(FragmentComponentManager.createContextWrapper(parentInflater, this));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Checks only this class's wrapper against the new activity.
        Preconditions.checkState(componentContext2 == null || FragmentComponentManager.findActivity(componentContext2) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureComponentContext();
        inject();
    }
}
