/*
 * Binds the cab not-found screen's context and member injection to this fragment. Either onAttach
 * overload first builds the context wrapper once from the host context, then injects once through
 * the generated component, cast to ScreenFragmentInjector. getContext hands out that wrapper in
 * place of the host context, and layout inflation runs in a second wrapper made for the same
 * fragment.
 */
package fr.belsavel.belsavel.app.ui.screens.cab.notfound;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import app.ui.base.ScreenFragment;
import base.ScreenFragmentInjector;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/** Hilt's base for CabNotFoundFragment: it injects the screen's members once it is attached. */
public abstract class Hilt_CabNotFoundFragment extends ScreenFragment {
    /**
     * Built by the first initComponentContext call and kept for the rest of the fragment's life.
     */
    private ContextWrapper componentContext;

    /**
     * FragmentGetContextFix's disabled flag as read at that first call; when true, getContext
     * keeps returning the wrapper after the host context is gone.
     */
    private boolean contextInjected;

    private boolean injected = false;

    private void initComponentContext() {
        if (componentContext == null) {
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            contextInjected = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    protected void inject() {
        if (!injected) {
            // Set before the component call, so the second onAttach overload does not inject
            // again.
            injected = true;
            ((ScreenFragmentInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this))
                .generatedComponent()).injectScreenFragment(this);
        }
    }

    @Override
    public Context getContext() {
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
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        initComponentContext();
        inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }
}
