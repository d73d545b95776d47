/*
 * Wires SignUpLegalDocumentAcceptFragment into Hilt. When attached, it wraps the host context in a
 * ContextWrapper linked to the fragment component, keeps it, and injects the concrete subclass.
 * The kept wrapper is what getContext returns and what the layout inflater is re-contexted with.
 * Both onAttach overloads follow the same wrapper-then-inject order.
 */
package fr.belsavel.belsavel.app.ui.screens.onboarding.signup.legaldocumentaccept;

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

import legaldocumentaccept.SignUpLegalDocumentAcceptFragmentGeneratedInjector;

import app.ui.base.ScreenFragment;

public abstract class Hilt_SignUpLegalDocumentAcceptFragment extends ScreenFragment {

    /**
     * Created once; its activity is the reference for the check in onAttach(Activity).
     */
    private ContextWrapper componentContext;

    private boolean contextFromHilt;

    /**
     * A one-shot flag that turns repeated inject calls into no-ops.
     */
    private boolean injected = false;

    /**
     * Creates the {@link ContextWrapper} for {@link Fragment#getContext}.
     */
    private void ensureComponentContext() {
        if (componentContext == null) {
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            contextFromHilt = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    protected void inject() {
        if (!injected) {
            injected = true;
            ((SignUpLegalDocumentAcceptFragmentGeneratedInjector) ((GeneratedComponentManager)UnsafeCasts.unsafeCast(this)).generatedComponent()).injectSignUpLegalDocumentAcceptFragment((SignUpLegalDocumentAcceptFragment) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public Context getContext() {
        // A null host context means the fragment is detached; the wrapper is still returned only
        // when the flag is true.
        if (super.getContext() == null && !contextFromHilt) {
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
        LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
        return layoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflater, this));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = componentContext;
        // On the first attach contextWrapper is null and the check passes. On a later attach, the
        // cached wrapper's activity must equal the new one or the check fails.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
"onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureComponentContext();
        inject();
    }
}
