package fr.belsavel.belsavel.app.ui.screens.account.partners.userslist;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import app.ui.base.ScreenFragment;

public abstract class Hilt_UsersListFragment extends ScreenFragment {
    private ContextWrapper componentContext;

    private boolean hasBaseContext;

    private boolean injected = false;

    private void initComponentContext() {
        if (componentContext == null) {
            // This runs only while componentContext is null, so the context from the first attach
            // is kept for the fragment's lifetime.
            componentContext = I8.g_2.b(super.getContext(), this);
            hasBaseContext = E8.a_2.a(super.getContext());
        }
    }

    @Override
    protected void inject() {
        if (!injected) {
            injected = true;
            ((userslistcomponent.UsersListFragmentComponent) ( ( L8.c_2) L8.e_2. a(this)).k()).injectFragment(((UsersListFragment) L8.e_2. a(this)));
        }
    }

    @Override
    public Context getContext() {
        // This returns null only when super has no context and none was recorded at first setup.
        if (super.getContext() == null && !hasBaseContext) {
            return null;
        }
        initComponentContext();
        return componentContext;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // It runs after super.onAttach, so super.getContext() refers to the new host when the
        // context is built.
        initComponentContext();
        inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater superInflater = super.onGetLayoutInflater(savedInstanceState);
        return superInflater.cloneInContext(I8.g_2.c(superInflater, this));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrappedContext = componentContext;
        L8.d_2.d(wrappedContext == null || I8.g_2.d(wrappedContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments"
                + " should not be retained.");
        initComponentContext();
        inject();
    }
}
