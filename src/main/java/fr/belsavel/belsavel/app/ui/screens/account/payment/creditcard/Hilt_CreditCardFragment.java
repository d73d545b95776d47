/*
 * Connects the credit card fragment to CreditCardFragmentComponent. Attaching builds one context
 * wrapper from the host context and injects the fragment, at most once per instance; getContext
 * and the cloned layout inflater return that wrapper, and onAttach(Activity) rejects a second
 * attach from another activity.
 */
package fr.belsavel.belsavel.app.ui.screens.account.payment.creditcard;

import creditcardcomponent.CreditCardFragmentComponent;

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

public abstract class Hilt_CreditCardFragment extends ScreenFragment {
    private ContextWrapper componentContext;

    private boolean disableGetContextFix;

    /**
     * Shared by both onAttach overloads so the component's injectFragment runs at most once per
     * instance.
     */
    private boolean injected = false;

    private void initComponentContext() {
        if (componentContext == null) {
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    protected void inject() {
        // Cast chain: this as GeneratedComponentManagerHolder yields the component, and this as
        // CreditCardFragment is the target; a fragment lacking the holder interface throws
        // ClassCastException.
        if (!injected) {
            injected = true;
            ((CreditCardFragmentComponent) ( ( GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectFragment(((CreditCardFragment) UnsafeCasts.unsafeCast(this)));
        }
    }

    @Override
    public Context getContext() {
        // Example: before attach, super is null and the flag is false, so this returns null; after
        // attach it returns the cached wrapper.
        if (super.getContext() == null && !disableGetContextFix) {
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
        LayoutInflater superInflater = super.onGetLayoutInflater(savedInstanceState);
        // cloneInContext leaves the superclass's inflater as is and returns a copy bound to the
        // new wrapper.
        return superInflater.cloneInContext(FragmentComponentManager.createContextWrapper(superInflater, this));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrappedContext = componentContext;
        Preconditions.checkState(wrappedContext == null || FragmentComponentManager.findActivity(wrappedContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments"
                + " should not be retained.");
        initComponentContext();
        inject();
    }
}
