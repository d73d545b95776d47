/*
 * Connects the delete account reason fragment to Hilt. Attaching caches a context wrapper bound to
 * the fragment and then injects the concrete DeleteAccountReasonFragment once via the
 * DeleteAccountReasonEntryPoint taken from the fragment's component. getContext answers with that
 * wrapper, and onGetLayoutInflater clones the inflater onto a new fragment-bound wrapper each
 * time.
 */
package fr.belsavel.belsavel.app.ui.screens.help.deleteaccount.reason;

import deletereason.DeleteAccountReasonEntryPoint;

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

public abstract class Hilt_DeleteAccountReasonFragment extends ScreenFragment {
    /**
     * Once set, it stays bound to the first host, which is why a later attach to another activity
     * is rejected.
     */
    private ContextWrapper componentManager;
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
        // A cast below throws ClassCastException if the component lacks
        // DeleteAccountReasonEntryPoint or the runtime object is not a
        // DeleteAccountReasonFragment.
        if (!injected) {
            injected = true;
            ((DeleteAccountReasonEntryPoint)
                    ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this))
                            .generatedComponent())
                    .injectDeleteAccountReason(
                            (DeleteAccountReasonFragment)
                                    UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public Context getContext() {
        // Example: detached with the fix enabled gives null; detached with the fix disabled gives
        // the old wrapper.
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
        // Injecting at attach time means the fields are set before onCreate runs.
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

        // A different activity from the one behind the cached wrapper throws IllegalStateException
        // here.
        Preconditions.checkState(
                contextWrapper == null
                        || FragmentComponentManager.findActivity(contextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");

        ensureComponentManager();

        inject();
    }
}
