/*
 * Wires the contact fragment into Hilt. The first attach builds a context wrapper bound to the
 * fragment, then the ContactEntryPoint from the fragment's component injects the concrete
 * ContactFragment a single time. getContext exposes that cached wrapper, and each layout inflater
 * is cloned onto its own fragment-bound wrapper.
 */
package fr.belsavel.belsavel.app.ui.screens.help.contact;

import contact.ContactEntryPoint;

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

public abstract class Hilt_ContactFragment extends ScreenFragment {
    private ContextWrapper componentManager;
    private boolean allowNullContext;
    /**
     * Flips to true on the first inject and never back, so later attaches skip injection.
     */
    private boolean injected = false;

    private void ensureComponentManager() {
        if (componentManager == null) {
            componentManager = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            // The flag is read alongside the wrapper, so both reflect the same host context.
            allowNullContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    // Injects this fragment's dependencies only once.
    @Override
    protected void inject() {
        if (!injected) {
            injected = true;
            ((ContactEntryPoint)
                    ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this))
                            .generatedComponent())
                    .injectContact(
                            (ContactFragment)
                                    UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public Context getContext() {
        // Returns null only when the host context is gone and the get-context fix is enabled;
        // otherwise the wrapper is returned.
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
        // Injection happens during attach, before onCreate, so injected fields are ready for later
        // callbacks.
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

        // A re-attach whose cached wrapper points to another activity throws
        // IllegalStateException; the same activity or no wrapper passes.
        Preconditions.checkState(
                contextWrapper == null
                        || FragmentComponentManager.findActivity(contextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");

        ensureComponentManager();

        inject();
    }
}
