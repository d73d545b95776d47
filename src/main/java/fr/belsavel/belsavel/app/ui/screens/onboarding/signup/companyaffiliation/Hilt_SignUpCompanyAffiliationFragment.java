/*
 * Hooks SignUpCompanyAffiliationFragment into Hilt. On attach it wraps the host context in a
 * component-aware ContextWrapper, caches it, and injects the concrete subclass through the
 * fragment component. getContext and the layout inflater both hand out that cached wrapper, and
 * both onAttach overloads share one create-then-inject path.
 */
package fr.belsavel.belsavel.app.ui.screens.onboarding.signup.companyaffiliation;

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

import companyaffiliation.SignUpCompanyAffiliationFragmentGeneratedInjector;

import app.ui.base.ScreenFragment;

public abstract class Hilt_SignUpCompanyAffiliationFragment extends ScreenFragment {

    /**
     * Built once by ensureComponentContext and never replaced, so later attaches reuse it.
     */
    private ContextWrapper componentContext;

    /**
     * Holds the fix-disabled flag. When true, getContext keeps returning the cached wrapper even
     * after the host context is gone.
     */
    private boolean contextFromHilt;

    /**
     * Guards inject so that, if both onAttach overloads run, injection happens only once.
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
            ((SignUpCompanyAffiliationFragmentGeneratedInjector) ((GeneratedComponentManager)UnsafeCasts.unsafeCast(this)).generatedComponent()).injectSignUpCompanyAffiliationFragment((SignUpCompanyAffiliationFragment) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public Context getContext() {
        // With no host context and the flag false, detachment is reported as null rather than as a
        // stale wrapper.
        if (super.getContext() == null && !contextFromHilt) {
            return null;
        }
        ensureComponentContext();
        return componentContext;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Builds the wrapper from the now-attached host context, then injects; a later call from
        // the other overload changes nothing.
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
        // The existing wrapper is compared before ensureComponentContext, which would keep it
        // anyway. A second attach to a different activity fails here.
        ContextWrapper contextWrapper = componentContext;
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
"onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureComponentContext();
        inject();
    }
}
