/*
 * Attaching builds the wrapper once, then inject casts the component from generatedComponent to
 * StartComponent and passes the concrete StartFragment to injectStartFragment. The injected and
 * componentContext fields are shared by both onAttach overloads and never reset. As a result, one
 * fragment instance is injected at most once and stays bound to its first host activity.
 */
package fr.belsavel.belsavel.app.ui.screens.onboarding.start;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import app.ui.base.ScreenFragment;
import login.StartComponent;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Injects StartFragment on attach and replaces getContext and the layout inflater with versions
 * built by FragmentComponentManager.
 */
public abstract class Hilt_StartFragment extends ScreenFragment {
  private ContextWrapper componentContext;

  private boolean contextIsHilt;

  /**
   * Guards inject, which is reachable from both onAttach overloads; it is set before injecting, so
   * an exception there is not retried.
   */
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
      ((StartComponent) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectStartFragment(((StartFragment) UnsafeCasts.unsafeCast(this)));
    }
  }

  @Override
  public Context getContext() {
    // Example: before any attach, super.getContext() is null and contextIsHilt is still false, so
    // this returns null without creating a wrapper.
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
    // Fails when a cached wrapper belongs to another activity, so a retained instance cannot be
    // moved to a new host.
    Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! "
            + "Hilt Fragments should not be retained.");
    ensureComponentContext();
    inject();
  }
}
