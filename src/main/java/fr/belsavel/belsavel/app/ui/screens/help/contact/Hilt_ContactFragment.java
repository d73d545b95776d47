package fr.belsavel.belsavel.app.ui.screens.help.contact;

import contact.ContactEntryPoint;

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
 * Base for ContactFragment: wraps the host context and injects dependencies once, during attach.
 */
public abstract class Hilt_ContactFragment extends ScreenFragment {
    private ContextWrapper componentManager;
    private boolean allowNullContext;
    private boolean injected = false;

    private void ensureComponentManager() {
        // Created lazily a single time. allowNullContext is captured together with it. This reads
        // super.getContext() since getContext() here calls this method.
        if (componentManager == null) {
            componentManager = ComponentContextFactory.createContextWrapper(super.getContext(), this);
            allowNullContext = ContextChecks.isContextFixDisabled(super.getContext());
        }
    }

    // Injects this fragment's dependencies only once.
    @Override
    protected void inject() {
        if (!injected) {
            // Flag is set first: both onAttach overloads may run, and injection still happens only
            // once.
            injected = true;
            ((ContactEntryPoint)
                    ((ComponentHolder) ComponentLookup.cast(this))
                            .component())
                    .injectContact(
                            (ContactFragment)
                                    ComponentLookup.cast(this));
        }
    }

    @Override
    public Context getContext() {
        // Returns null after detach unless allowNullContext was set.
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

        // Cloning makes inflated views resolve the fragment's wrapped context.
        return layoutInflater.cloneInContext(
                ComponentContextFactory.createInflaterContext(layoutInflater, this));
    }

    @Override
    public void onAttach(android.app.Activity activity) {
        super.onAttach(activity);

        ContextWrapper contextWrapper = componentManager;

        // An existing wrapper must match the attaching activity, otherwise this throws.
        Preconditions.checkState(
                contextWrapper == null
                        || ComponentContextFactory.findActivity(contextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");

        ensureComponentManager();

        inject();
    }
}
