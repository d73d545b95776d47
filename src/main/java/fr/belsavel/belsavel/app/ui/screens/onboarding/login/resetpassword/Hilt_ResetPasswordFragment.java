/*
 * Supplies a ResetPasswordFragment with its dependencies from ResetPasswordComponent and with a
 * context bound to that component. The first onAttach creates and caches the wrapper and injects.
 * Later calls reuse the wrapper and skip injection. onAttach(Activity) rejects any Activity other
 * than the one behind the cached wrapper.
 */
package fr.belsavel.belsavel.app.ui.screens.onboarding.login.resetpassword;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import app.ui.base.ScreenFragment;
import resetpassworddi.ResetPasswordComponent;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_ResetPasswordFragment extends ScreenFragment {
    private ContextWrapper componentContext;
    private boolean contextInjected;
    private boolean injected = false;
    private void initComponentContext() {
        if (componentContext == null) {
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            // Evaluated once, together with the wrapper, so a later change in the flag's answer
            // does not affect this fragment.
            contextInjected = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }
    @Override
    protected void inject() {
        // Without this flag both onAttach overloads would inject, writing the fragment's fields
        // twice.
        if (!injected) {
            injected = true;
            ((ResetPasswordComponent) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectResetPasswordFragment((ResetPasswordFragment) UnsafeCasts.unsafeCast(this));
        }
    }
    @Override
    public Context getContext() {
        // Before the first attach both conditions normally hold, so callers get null until
        // onAttach runs.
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
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Views inflated through this inflater see a context wrapped for this fragment, not the
        // bare host context.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrappedActivity = componentContext;
        Preconditions.checkState(wrappedActivity == null ||  FragmentComponentManager.findActivity(wrappedActivity) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initComponentContext();
        inject();
    }
}
