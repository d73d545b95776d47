package fr.belsavel.belsavel.app.ui.screens.account.pauseedit;

import E8.a_2;

import I8.g_2;

import L8.c_2;
import L8.d_2;
import L8.e_2;

import pauseeditcomponent.PauseEditFragmentComponent;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import app.ui.base.ScreenFragment;

/**
 * One component context is cached and injection happens once. Both onAttach overloads order the
 * steps the same way: context first, then injection.
 */
public abstract class Hilt_PauseEditFragment extends ScreenFragment {
    private ContextWrapper componentContext;

    private boolean hasBaseContext;

    private boolean injected = false;

    private void initComponentContext() {
        if (componentContext == null) {
            componentContext = g_2.b(super.getContext(), this);
            hasBaseContext = a_2.a(super.getContext());
        }
    }

    @Override
    protected void inject() {
        if (!injected) {
            // Marking injected first means neither a second onAttach nor a throw in injectFragment
            // triggers injection again.
            injected = true;
            ((PauseEditFragmentComponent) ( ( c_2) e_2. a(this)).k()).injectFragment(((PauseEditFragment) e_2. a(this)));
        }
    }

    @Override
    public Context getContext() {
        // After detach the cached wrapper is still returned if hasBaseContext was true at first
        // setup. Otherwise callers get null.
        if (super.getContext() == null && !hasBaseContext) {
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
        // The inflater is cloned instead of modified, so the inflater from super is left as it
        // was.
        return superInflater.cloneInContext(g_2.c(superInflater, this));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrappedContext = componentContext;
        d_2.d(wrappedContext == null || g_2.d(wrappedContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments"
                + " should not be retained.");
        initComponentContext();
        inject();
    }
}
