/*
 * Sets up the banking security waiting approval fragment for field injection through its
 * dependency component. The first attach wraps the host context once and injects, guarded by a
 * flag so the paired onAttach overloads inject a single time; getContext and the layout inflater
 * then supply the wrapper in place of the host context.
 */
package fr.belsavel.belsavel.app.ui.screens.account.payment.bankingsecurity.waitingapproval;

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

public abstract class Hilt_BankingSecurityWaitingApprovalFragment extends ScreenFragment {
    private ContextWrapper componentContext;

    /**
     * False until initComponentContext runs, which is what lets getContext return null before the
     * first attach.
     */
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
        if (!injected) {
            // Flipped before injecting; whether injectFragment succeeds or throws, later attaches
            // skip this block.
            injected = true;
            ((waitingapprovalcomponent.BankingSecurityWaitingApprovalFragmentComponent) ( ( GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectFragment(((BankingSecurityWaitingApprovalFragment) UnsafeCasts.unsafeCast(this)));
        }
    }

    @Override
    public Context getContext() {
        if (super.getContext() == null && !disableGetContextFix) {
            return null;
        }
        initComponentContext();
        return componentContext;
    }

    @Override
    public void onAttach(Context context) {
        // Order matters: super first gives super.getContext() a value, then the wrapper is built,
        // then injection runs with it in place.
        super.onAttach(context);
        initComponentContext();
        inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater superInflater = super.onGetLayoutInflater(savedInstanceState);
        return superInflater.cloneInContext(FragmentComponentManager.createContextWrapper(superInflater, this));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrappedContext = componentContext;
        // An instance reattached to a new activity fails here, since the wrapper still points at
        // the old one.
        Preconditions.checkState(wrappedContext == null || FragmentComponentManager.findActivity(wrappedContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments"
                + " should not be retained.");
        initComponentContext();
        inject();
    }
}
