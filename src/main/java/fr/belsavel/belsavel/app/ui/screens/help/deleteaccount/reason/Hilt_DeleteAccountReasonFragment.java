package fr.belsavel.belsavel.app.ui.screens.help.deleteaccount.reason;

import deletereason.DeleteAccountReasonEntryPoint;

import compat.ContextChecks;

import managers.ComponentContextFactory;

import components.ComponentHolder;
import components.ComponentLookup;
import components.Preconditions;

import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import app.ui.base.ScreenFragment;

/**
 * Base for DeleteAccountReasonFragment: wraps the host context for injection and injects
 * dependencies one time on attach.
 */
public abstract class Hilt_DeleteAccountReasonFragment extends ScreenFragment {
    private ContextWrapper componentManager;
    private boolean allowNullContext;
    private boolean injected = false;

    private void ensureComponentManager() {
        // Only the first call builds the wrapper and fixes allowNullContext. super.getContext() is
        // read because getContext() in this class calls back here.
        if (componentManager == null) {
            componentManager = ComponentContextFactory.createContextWrapper(super.getContext(), this);
            allowNullContext = ContextChecks.isContextFixDisabled(super.getContext());
        }
    }

    // Injects this fragment's dependencies only once.
    @Override
    protected void inject() {
        if (!injected) {
            // Flag is set first, so neither a second attach callback nor a thrown exception leads
            // to reinjection.
            injected = true;
            ((DeleteAccountReasonEntryPoint)
                    ((ComponentHolder) ComponentLookup.cast(this))
                            .component())
                    .injectDeleteAccountReason(
                            (DeleteAccountReasonFragment)
                                    ComponentLookup.cast(this));
        }
    }

    @Override
    public Context getContext() {
        // Without a host context this returns null unless allowNullContext was set.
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

        return layoutInflater.cloneInContext(
                ComponentContextFactory.createInflaterContext(layoutInflater, this));
    }

    @Override
    public void onAttach(android.app.Activity activity) {
        super.onAttach(activity);

        ContextWrapper contextWrapper = componentManager;

        // Rejects an attach whose activity differs from the one the existing wrapper was built
        // for.
        Preconditions.checkState(
                contextWrapper == null
                        || ComponentContextFactory.findActivity(contextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");

        ensureComponentManager();

        inject();
    }
}
