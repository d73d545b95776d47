/*
 * Injects the confirm variant of the address-autocomplete fragment, which extends
 * AddressAutocompleteFragment, through AddressAutocompleteWithConfirmComponentInjector. It keeps
 * its own wrapper, disableGetContextFix and injected fields, separate from any same-named private
 * fields higher in the chain. Its onAttach calls super.onAttach before wrapping and injecting.
 */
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

public abstract class Hilt_AddressAutocompleteWithConfirmFragment extends AddressAutocompleteFragment {
    private ContextWrapper componentContext;
    private boolean disableGetContextFix;
    /**
     * Private to this class, so a superclass's own injected flag does not guard this class's
     * inject().
     */
    private boolean injected = false;

    private void ensureComponentContext() {
        if (componentContext == null) {
            // super.getContext() resolves through AddressAutocompleteFragment's chain. If an
            // ancestor overrides getContext, this wraps whatever that ancestor returns.
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    protected void inject() {
        // Does not call super.inject(); this one inject call must cover the whole object.
        if (!injected) {
            injected = true;
            ((AddressAutocompleteWithConfirmComponentInjector) ((GeneratedComponentManager) UnsafeCasts.unsafeCast(this)).generatedComponent()).inject((AddressAutocompleteWithConfirmFragment) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public Context getContext() {
        // If the ancestor chain returns null while detached, this returns null too, unless
        // disableGetContextFix is true.
        if (super.getContext() == null && !disableGetContextFix) {
            return null;
        }
        ensureComponentContext();
        return componentContext;
    }

    @Override
    public void onAttach(Context context) {
        // super.onAttach runs first and may itself call injectMembers; the injected flag keeps
        // injection to one pass.
        super.onAttach(context);
        ensureComponentContext();
        inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater parentInflater = super.onGetLayoutInflater(savedInstanceState);
        // The parent inflater comes from super, so this clone wraps on top of whatever the
        // superclass returned.
        return parentInflater.cloneInContext(FragmentComponentManager.createContextWrapper(parentInflater, this));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Fails before ensureComponentContext runs if a wrapper already exists for another
        // activity, leaving every field unchanged.
        Preconditions.checkState(componentContext == null || FragmentComponentManager.findActivity(componentContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureComponentContext();
        inject();
    }
}
