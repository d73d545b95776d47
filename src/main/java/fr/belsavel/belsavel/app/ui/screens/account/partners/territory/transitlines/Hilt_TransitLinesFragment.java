package fr.belsavel.belsavel.app.ui.screens.account.partners.territory.transitlines;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import app.ui.base.ScreenFragment;

/**
 * Each onAttach overload calls initComponentContext and then inject. Both are guarded, so repeated
 * attaches reuse the first result.
 */
public abstract class Hilt_TransitLinesFragment extends ScreenFragment {
    private ContextWrapper componentContext;

    private boolean hasBaseContext;

    private boolean injected = false;

    private void initComponentContext() {
        if (componentContext == null) {
            componentContext = I8.g_2.b(super.getContext(), this);
            hasBaseContext = E8.a_2.a(super.getContext());
        }
    }

    @Override
    protected void inject() {
        if (!injected) {
            // The flag is raised before the lookup, so a failed injection is not retried on a
            // later attach.
            injected = true;
            ((transitlinescomponent.TransitLinesFragmentComponent) ( ( L8.c_2) L8.e_2. a(this)).k()).injectFragment(((TransitLinesFragment) L8.e_2. a(this)));
        }
    }

    @Override
    public Context getContext() {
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
        // cloneInContext returns a new inflater, and the one returned by super stays unchanged.
        return superInflater.cloneInContext(I8.g_2.c(superInflater, this));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrappedContext = componentContext;
        // This passes while no context has been built or the stored one maps to this activity. Per
        // the message, a retained fragment reattached elsewhere is not supported.
        L8.d_2.d(wrappedContext == null || I8.g_2.d(wrappedContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments"
                + " should not be retained.");
        initComponentContext();
        inject();
    }
}
