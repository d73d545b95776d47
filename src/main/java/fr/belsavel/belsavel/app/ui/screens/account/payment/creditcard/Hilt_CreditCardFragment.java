package fr.belsavel.belsavel.app.ui.screens.account.payment.creditcard;

import creditcardcomponent.CreditCardFragmentComponent;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import app.ui.base.ScreenFragment;

/**
 * Context setup and injection each happen once per instance. Both onAttach overloads call them in
 * the same order after super.onAttach.
 */
public abstract class Hilt_CreditCardFragment extends ScreenFragment {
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
            // Setting the flag first means injection is never repeated, even when an earlier
            // attempt failed partway.
            injected = true;
            ((CreditCardFragmentComponent) ( ( L8.c_2) L8.e_2. a(this)).k()).injectFragment(((CreditCardFragment) L8.e_2. a(this)));
        }
    }

    @Override
    public Context getContext() {
        if (super.getContext() == null && !hasBaseContext) {
            // Null is returned only if super has no context and no base context was recorded when
            // the wrapper was built.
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
        // This accepts the first attach, or a repeat attach whose cached wrapper maps to the same
        // activity.
        L8.d_2.d(wrappedContext == null || I8.g_2.d(wrappedContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments"
                + " should not be retained.");
        initComponentContext();
        inject();
    }
}
