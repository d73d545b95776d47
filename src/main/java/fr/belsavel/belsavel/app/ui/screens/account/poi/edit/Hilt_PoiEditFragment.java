/*
 * Connects the point-of-interest edit fragment to Hilt. On attach it lazily builds a
 * ContextWrapper around the host context, bound to this fragment, and then injects PoiEditFragment
 * once through PoiEditComponentInjector. Both onAttach overloads follow the same wrap-then-inject
 * order. The Activity overload first checks that the fragment is not being attached to a second
 * activity.
 */
package fr.belsavel.belsavel.app.ui.screens.account.poi.edit;

import dagger.hilt.android.flags.FragmentGetContextFix;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import fr.belsavel.belsavel.app.ui.screens.BaseLocationPermissionsFragment;

import poiinjection.PoiEditComponentInjector;

public abstract class Hilt_PoiEditFragment extends BaseLocationPermissionsFragment {
    private ContextWrapper componentContext;
    private boolean disableGetContextFix;
    private boolean injected = false;

    /**
     * Later calls keep the first wrapper and flag, even if the base context has changed since.
     */
    private void ensureComponentContext() {
        if (componentContext == null) {
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    protected void inject() {
        // After the first run this is a no-op, so both onAttach overloads can invoke it.
        if (!injected) {
            injected = true;
            ((PoiEditComponentInjector) ((GeneratedComponentManager) UnsafeCasts.unsafeCast(this)).generatedComponent()).inject((PoiEditFragment) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public Context getContext() {
        if (super.getContext() == null && !disableGetContextFix) {
            return null;
        }
        ensureComponentContext();
        return componentContext;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ensureComponentContext();
        inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        // The inflater from super is not returned as is. Its clone uses a wrapper made from that
        // inflater and this fragment.
        LayoutInflater parentInflater = super.onGetLayoutInflater(savedInstanceState);
        return parentInflater.cloneInContext(FragmentComponentManager.createContextWrapper(parentInflater, this));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Preconditions.checkState(componentContext == null || FragmentComponentManager.findActivity(componentContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureComponentContext();
        inject();
    }
}
