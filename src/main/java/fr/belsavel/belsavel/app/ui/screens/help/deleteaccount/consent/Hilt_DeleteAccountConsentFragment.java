/*
 * Lets the delete account consent fragment receive Hilt injection. On attach it lazily creates one
 * context wrapper bound to the fragment, then casts itself to reach its component, takes the
 * DeleteAccountConsentEntryPoint and injects the concrete fragment once. getContext returns the
 * cached wrapper; inflaters are cloned onto fresh fragment-bound wrappers.
 */
package fr.belsavel.belsavel.app.ui.screens.help.deleteaccount.consent;

import deleteconsent.DeleteAccountConsentEntryPoint;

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

public abstract class Hilt_DeleteAccountConsentFragment extends ScreenFragment {
    private ContextWrapper componentManager;
    /**
     * False by default, so getContext returns null for an unattached fragment until the wrapper
     * has been built.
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
        // The flag turns repeated calls from either onAttach overload into no-ops.
        if (!injected) {
            injected = true;
            ((DeleteAccountConsentEntryPoint)
                    ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this))
                            .generatedComponent())
                    .injectDeleteAccountConsent(
                            (DeleteAccountConsentFragment)
                                    UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public Context getContext() {
        if (super.getContext() == null && !allowNullContext) {
            return null;
        }
        // Also builds the wrapper lazily if getContext is called with a host context before
        // onAttach.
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

        // Creates a new wrapper per call rather than reusing componentManager.
        return layoutInflater.cloneInContext(
                FragmentComponentManager.createContextWrapper(layoutInflater, this));
    }

    @Override
    public void onAttach(android.app.Activity activity) {
        super.onAttach(activity);

        ContextWrapper contextWrapper = componentManager;

        // Compares the activity behind the cached wrapper with the new one and throws
        // IllegalStateException on a mismatch.
        Preconditions.checkState(
                contextWrapper == null
                        || FragmentComponentManager.findActivity(contextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");

        ensureComponentManager();

        inject();
    }
}
