/*
 * Attaching drives everything: onAttach calls super first, wraps the now-available host context
 * once, then runs inject. inject casts the component from generatedComponent to SignUpComponent
 * and passes the concrete SignUpFragment to injectSignUpFragment. The injected flag makes the call
 * from the other onAttach overload, or from a reattach, a no-op. Every later getContext call and
 * every inflater returned by onGetLayoutInflater carries a FragmentComponentManager wrapper built
 * with this fragment.
 */
package fr.belsavel.belsavel.app.ui.screens.onboarding.signup.signup;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import app.ui.base.ScreenFragment;
import signup.SignUpComponent;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Injects SignUpFragment once and hands out the wrapper from FragmentComponentManager in place of
 * the host context.
 */
public abstract class Hilt_SignUpFragment extends ScreenFragment {
  private ContextWrapper componentContext;

  private boolean contextIsHilt;

  private boolean injected = false;

  private void ensureComponentContext() {
    if (componentContext == null) {
      // Lazy and one-shot: because of the null check the first host context wins, and later
      // attaches reuse this wrapper.
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      contextIsHilt = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  protected void inject() {
    if (!injected) {
      injected = true;
      ((SignUpComponent) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectSignUpFragment(((SignUpFragment) UnsafeCasts.unsafeCast(this)));
    }
  }

  @Override
  public Context getContext() {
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
    // A fresh wrapper is built around the parent inflater on each call rather than reusing
    // componentContext, so views inflated through it get a context wrapped for this fragment.
    return result.cloneInContext(FragmentComponentManager.createContextWrapper(result, this));
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrapper = componentContext;
    // Example: the first attach to activity A caches a wrapper of A; a later attach to activity B
    // finds A through findActivity and fails this check.
    Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! "
            + "Hilt Fragments should not be retained.");
    ensureComponentContext();
    inject();
  }
}
