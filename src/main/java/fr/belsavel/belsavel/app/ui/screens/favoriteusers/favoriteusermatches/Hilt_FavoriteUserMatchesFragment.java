/*
 * Prepares the favorite user matches fragment for Hilt. The first attach creates a context wrapper
 * bound to the fragment and injects the subclass once, through the FavoriteUserMatchesEntryPoint
 * obtained from the fragment's component. Later getContext calls return that cached wrapper, and
 * each inflater is cloned onto its own new wrapper.
 */
package fr.belsavel.belsavel.app.ui.screens.favoriteusers.favoriteusermatches;

import favoritematches.FavoriteUserMatchesEntryPoint;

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

public abstract class Hilt_FavoriteUserMatchesFragment extends ScreenFragment {
    /**
     * Null until the first attach builds it; later getContext calls return this same object while
     * a host context is present.
     */
    private ContextWrapper componentManager;
    private boolean allowNullContext;
    private boolean injected = false;

    private void ensureComponentManager() {
        // The null check makes the wrapper and the flag a one-time snapshot taken from the first
        // host context.
        if (componentManager == null) {
            componentManager = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            allowNullContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    // Injects this fragment's dependencies only once.
    @Override
    protected void inject() {
        // Set before the entry point call, so a repeated call cannot inject twice.
        if (!injected) {
            injected = true;
            ((FavoriteUserMatchesEntryPoint)
                    ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this))
                            .generatedComponent())
                    .injectFavoriteUserMatches(
                            (FavoriteUserMatchesFragment)
                                    UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public Context getContext() {
        if (super.getContext() == null && !allowNullContext) {
            return null;
        }
        ensureComponentManager();
        return componentManager;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ensureComponentManager();
        inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater layoutInflater =
                super.onGetLayoutInflater(savedInstanceState);

        // Uses a new wrapper rather than componentManager, so every inflater gets its own
        // fragment-bound context.
        return layoutInflater.cloneInContext(
                FragmentComponentManager.createContextWrapper(layoutInflater, this));
    }

    @Override
    public void onAttach(android.app.Activity activity) {
        super.onAttach(activity);

        ContextWrapper contextWrapper = componentManager;

        // Rejects a re-attach to another activity with IllegalStateException, since the cached
        // wrapper still points at the old one.
        Preconditions.checkState(
                contextWrapper == null
                        || FragmentComponentManager.findActivity(contextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");

        ensureComponentManager();

        inject();
    }
}
