/*
 * Makes the favorite users fragment injectable with Hilt. Attaching builds a cached context
 * wrapper bound to the fragment, then runs the FavoriteUsersEntryPoint from the fragment's
 * component against the concrete FavoriteUsersFragment, once per instance. getContext hands back
 * the cached wrapper, and onGetLayoutInflater clones the inflater onto a fresh fragment-bound
 * wrapper.
 */
package fr.belsavel.belsavel.app.ui.screens.favoriteusers.favoriteusers;

import favorites.FavoriteUsersEntryPoint;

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

public abstract class Hilt_FavoriteUsersFragment extends ScreenFragment {
    private ContextWrapper componentManager;
    /**
     * Copied from Hilt's flag when the wrapper is built; true lets getContext return the old
     * wrapper after detach.
     */
    private boolean allowNullContext;
    private boolean injected = false;

    private void ensureComponentManager() {
        if (componentManager == null) {
            componentManager = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            allowNullContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    // Injects this fragment's dependencies only once.
    @Override
    protected void inject() {
        // Guards against the two onAttach overloads both injecting during one attach.
        if (!injected) {
            injected = true;
            ((FavoriteUsersEntryPoint)
                    ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this))
                            .generatedComponent())
                    .injectFavoriteUsers(
                            (FavoriteUsersFragment)
                                    UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public Context getContext() {
        // With the default false flag, a fragment that has no host context yet reports null
        // instead of creating a wrapper.
        if (super.getContext() == null && !allowNullContext) {
            return null;
        }
        ensureComponentManager();
        return componentManager;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The wrapper exists before inject, so getContext answers with it from here on.
        ensureComponentManager();
        inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater layoutInflater =
                super.onGetLayoutInflater(savedInstanceState);

        return layoutInflater.cloneInContext(
                FragmentComponentManager.createContextWrapper(layoutInflater, this));
    }

    @Override
    public void onAttach(android.app.Activity activity) {
        super.onAttach(activity);

        ContextWrapper contextWrapper = componentManager;

        // Compares the cached wrapper's activity with the new one; a mismatch throws
        // IllegalStateException.
        Preconditions.checkState(
                contextWrapper == null
                        || FragmentComponentManager.findActivity(contextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");

        ensureComponentManager();

        inject();
    }
}
