/*
 * Gives the add-money fragment its dependencies via Hilt before it is used. Attaching creates a
 * context wrapper bound to this fragment and then calls WalletAddMoneyComponentInjector.inject
 * once. The wrapper is cached for the fragment's lifetime and served from getContext, while
 * inflaters are cloned around fresh wrappers.
 */
package fr.belsavel.belsavel.app.ui.screens.account.payment.wallet.addmoney;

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

import addmoneyinjection.WalletAddMoneyComponentInjector;

import app.ui.base.ScreenFragment;

public abstract class Hilt_WalletAddMoneyFragment extends ScreenFragment {
    /**
     * Created lazily from the base context on the first attach and kept afterwards, even after
     * detach.
     */
    private ContextWrapper componentContext;
    /**
     * Stays false until the wrapper exists, which is why getContext returns null before the first
     * attach.
     */
    private boolean disableGetContextFix;
    private boolean injected = false;

    private void ensureComponentContext() {
        if (componentContext == null) {
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    protected void inject() {
        // Reaches the component by casting this to GeneratedComponentManager. The plain cast to
        // WalletAddMoneyComponentInjector throws ClassCastException if that component does not
        // implement it.
        if (!injected) {
            injected = true;
            ((WalletAddMoneyComponentInjector) ((GeneratedComponentManager) UnsafeCasts.unsafeCast(this)).generatedComponent()).inject((WalletAddMoneyFragment) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public Context getContext() {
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
        // For one attach, both onAttach overloads may run. The wrapper null check and the injected
        // flag make the second pass a no-op.
        Preconditions.checkState(componentContext == null || FragmentComponentManager.findActivity(componentContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureComponentContext();
        inject();
    }
}
