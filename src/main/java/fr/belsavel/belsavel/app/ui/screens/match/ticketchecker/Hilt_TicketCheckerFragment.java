/*
 * Binds a TicketCheckerFragment to TicketCheckerComponent. Each onAttach overload calls super
 * first, then wraps the host context once and injects once. getContext and onGetLayoutInflater
 * hand out that wrapper. The fields are never reset, so reattaching to another Activity fails.
 */
package fr.belsavel.belsavel.app.ui.screens.match.ticketchecker;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import fr.belsavel.belsavel.app.ui.screens.BaseLocationPermissionsFragment;
import ticketcheckerdi.TicketCheckerComponent;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;
public abstract class Hilt_TicketCheckerFragment extends BaseLocationPermissionsFragment {
    private ContextWrapper componentContext;
    private boolean contextInjected;
    private boolean injected = false;
    private void initComponentContext() {
        if (componentContext == null) {
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            // contextInjected becomes true only when FragmentGetContextFix reports itself disabled
            // for this context; getContext then keeps returning the cached wrapper.
            contextInjected = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }
    @Override
    protected void inject() {
        if (!injected) {
            // The flag is set before the injection call, so the second onAttach overload skips
            // injection and a failed injection is not retried.
            injected = true;
            ((TicketCheckerComponent) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectTicketCheckerFragment((TicketCheckerFragment) UnsafeCasts.unsafeCast(this));
        }
    }
    @Override
    public Context getContext() {
        // When FragmentGetContextFix is enabled and there is no host context, for example after
        // detach, this returns null rather than the stale wrapper.
        if (super.getContext() == null && !contextInjected) {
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
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Cloning onto a wrapper means views inflated by this fragment see a context wrapped for
        // it rather than the plain host context.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrappedActivity = componentContext;
        // Throws IllegalStateException when the existing wrapper resolves to a different Activity
        // than the one now attaching.
        Preconditions.checkState(wrappedActivity == null ||  FragmentComponentManager.findActivity(wrappedActivity) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initComponentContext();
        inject();
    }
}
