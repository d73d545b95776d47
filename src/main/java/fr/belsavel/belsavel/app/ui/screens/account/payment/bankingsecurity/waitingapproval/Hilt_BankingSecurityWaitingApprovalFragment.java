package fr.belsavel.belsavel.app.ui.screens.account.payment.bankingsecurity.waitingapproval;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import app.ui.base.ScreenFragment;

/**
 * This sets up the component context and field injection on the first attach. Later attaches only
 * rerun the guarded steps, which then do nothing.
 */
public abstract class Hilt_BankingSecurityWaitingApprovalFragment extends ScreenFragment {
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
            // The flag is set before injectFragment, so two onAttach overloads both calling inject
            // still inject once.
            injected = true;
            ((waitingapprovalcomponent.BankingSecurityWaitingApprovalFragmentComponent) ( ( L8.c_2) L8.e_2. a(this)).k()).injectFragment(((BankingSecurityWaitingApprovalFragment) L8.e_2. a(this)));
        }
    }

    @Override
    public Context getContext() {
        if (super.getContext() == null && !hasBaseContext) {
            // A null from super alone does not yield null; a base context recorded at first setup
            // keeps the cached wrapper available.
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
        return superInflater.cloneInContext(I8.g_2.c(superInflater, this));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrappedContext = componentContext;
        // This holds when nothing is cached yet or the cached wrapper maps back to this activity.
        // Reattaching a retained fragment to another activity breaks it.
        L8.d_2.d(wrappedContext == null || I8.g_2.d(wrappedContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments"
                + " should not be retained.");
        initComponentContext();
        inject();
    }
}
