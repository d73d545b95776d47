/*
 * Gives the territory fragment a context wrapper tied to its dependency component and injects its
 * fields once on attach. Both onAttach overloads run super first, then build the wrapper, then
 * inject; getContext and the layout inflater hand out that wrapper rather than the host's context.
 */
package fr.belsavel.belsavel.app.ui.screens.account.partners.territory.territory;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import app.ui.base.ScreenFragment;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_TerritoryFragment extends ScreenFragment {
    /**
     * Built once and kept; nothing resets it, so it stays bound to the first host.
     */
    private ContextWrapper componentContext;

    private boolean disableGetContextFix;

    private boolean injected = false;

    private void initComponentContext() {
        if (componentContext == null) {
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    protected void inject() {
        // Both onAttach overloads reach this, so the flag limits injectFragment to one call per
        // instance.
        if (!injected) {
            injected = true;
            ((territorycomponent.TerritoryFragmentComponent) ( ( GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectFragment(((TerritoryFragment) UnsafeCasts.unsafeCast(this)));
        }
    }

    @Override
    public Context getContext() {
        // Once disableGetContextFix is true, the cached wrapper is still returned after super has lost
        // its context.
        if (super.getContext() == null && !disableGetContextFix) {
            // Before the first attach super has no context and the flag holds its default false,
            // so callers get null.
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
        LayoutInflater superInflater = super.onGetLayoutInflater(savedInstanceState);
        // Inflated views get a context wrapped around the inflater and this fragment.
        return superInflater.cloneInContext(FragmentComponentManager.createContextWrapper(superInflater, this));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrappedContext = componentContext;
        // A first attach passes; a later attach whose activity differs from the one the wrapper
        // was built on fails this check.
        Preconditions.checkState(wrappedContext == null || FragmentComponentManager.findActivity(wrappedContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments"
                + " should not be retained.");
        initComponentContext();
        inject();
    }
}
