/*
 * Injects SignupPhoneFragment once through SignupPhoneComponent and replaces its context and
 * layout inflater with wrappers bound to the fragment. Attach is the entry point: onAttach builds
 * the wrapper from the host context, then runs inject, whose flag makes the other overload's call
 * a no-op. The concrete fragment must implement GeneratedComponentManagerHolder and be a
 * SignupPhoneFragment, or the casts in inject throw ClassCastException.
 */
package fr.belsavel.belsavel.app.ui.screens.onboarding.signup.phone;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import app.ui.base.ScreenFragment;
import signupphone.SignupPhoneComponent;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_SignupPhoneFragment extends ScreenFragment {
  private ContextWrapper componentContext;

  private boolean contextIsHilt;

  private boolean injected = false;

  private void ensureComponentContext() {
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      contextIsHilt = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  protected void inject() {
    if (!injected) {
      injected = true;
      ((SignupPhoneComponent) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectSignupPhoneFragment(((SignupPhoneFragment) UnsafeCasts.unsafeCast(this)));
    }
  }

  @Override
  public Context getContext() {
    // contextIsHilt stays false until the first ensureComponentContext, so a never-attached
    // fragment gets null here. When the flag came back true, the cached wrapper is returned even
    // after the host context has gone.
    if (super.getContext() == null && !contextIsHilt) {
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
    LayoutInflater result = super.onGetLayoutInflater(savedInstanceState);
    return result.cloneInContext(FragmentComponentManager.createContextWrapper(result, this));
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrapper = componentContext;
    // The wrapper is never cleared, so attaching again to a different activity fails this check
    // with IllegalStateException instead of keeping a wrapper of the old one.
    Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! "
            + "Hilt Fragments should not be retained.");
    ensureComponentContext();
    inject();
  }
}
