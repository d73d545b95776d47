/*
 * Prepares the transaction-history fragment for Hilt injection. The first attach wraps the host
 * context in a component-aware ContextWrapper, records disableGetContextFix, and injects the
 * WalletTransactionHistoryFragment through WalletTransactionHistoryInjector. After that,
 * getContext answers with the cached wrapper and onGetLayoutInflater with a new wrapper on each
 * call.
 */
package fr.belsavel.belsavel.app.ui.screens.account.payment.wallet.transactionhistory;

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

import historyinjection.WalletTransactionHistoryInjector;

import app.ui.base.ScreenFragment;

public abstract class Hilt_WalletTransactionHistoryFragment extends ScreenFragment {
    private ContextWrapper componentContext;
    private boolean disableGetContextFix;
    /**
     * Guards inject(). Nothing resets it, so injection runs at most once per fragment object, even
     * across detach and reattach.
     */
    private boolean injected = false;

    private void ensureComponentContext() {
        if (componentContext == null) {
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    protected void inject() {
        if (!injected) {
            injected = true;
            ((WalletTransactionHistoryInjector) ((GeneratedComponentManager) UnsafeCasts.unsafeCast(this)).generatedComponent()).inject((WalletTransactionHistoryFragment) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public Context getContext() {
        // Example: when attached, super returns the host context, so the wrapper is built if
        // needed and returned. When detached with disableGetContextFix false, super returns null
        // and so does this.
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
        LayoutInflater parentInflater = super.onGetLayoutInflater(savedInstanceState);
        return parentInflater.cloneInContext(FragmentComponentManager.createContextWrapper(parentInflater, this));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The check compares the activity found inside componentContext, not the context passed to
        // onAttach(Context).
        Preconditions.checkState(componentContext == null || FragmentComponentManager.findActivity(componentContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureComponentContext();
        inject();
    }
}
