/*
 * Supplies the account container screen with injection support. On attach, the host context is
 * wrapped once in a component context bound to this fragment, and the AccountContainerInjector
 * component then fills the AccountContainerFragment's members. getContext returns that wrapper,
 * and inflated views get a wrapper too.
 */
package fr.belsavel.belsavel.app.ui.screens.account.account;

import containerinjection.AccountContainerInjector;
import app.ui.base.ScreenFragment;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_AccountContainerFragment extends ScreenFragment {
  private ContextWrapper componentContext;

  /**
   * Recorded together with the wrapper and false before that; when true, getContext still returns
   * the wrapper with no base context.
   */
  private boolean disableGetContextFix;

  private boolean injected = false;

  /** Creates the component context the first time it is needed. */
  private void initContextWrapper() {
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  /** Injects the fragment's members only once per instance. */
  @Override
  protected void inject() {
    if (!injected) {
      // Marked before injecting, so whichever onAttach overload runs second finds the work done.
      injected = true;
      ((AccountContainerInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent()).inject((AccountContainerFragment) UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public Context getContext() {
    if (super.getContext() == null && !disableGetContextFix) {
      return null;
    }
    initContextWrapper();
    return componentContext;
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    initContextWrapper();
    inject();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    // Each call builds a fresh wrapper around the inflater itself instead of reusing
    // componentContext.
    LayoutInflater cloneInContext = super.onGetLayoutInflater(savedInstanceState);
    // Make sure that the cloned layout inflater uses the ComponentContext.
    return cloneInContext.cloneInContext(FragmentComponentManager.createContextWrapper(cloneInContext, this));
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // componentContext is never rebuilt, so reattaching to a different activity would leave it
    // pointing at the old one; the check refuses that case.
    Preconditions.checkState(componentContext == null || FragmentComponentManager.findActivity(componentContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initContextWrapper();
    inject();
  }
}
