/*
 * Attaches CopilotFragment to its dependency component. Both onAttach overloads first build a
 * fragment-bound ContextWrapper around the host context, then run field injection once. getContext
 * and onGetLayoutInflater hand out wrappers tied to this fragment, so callers and inflated views
 * see the component context rather than the raw host. The wrapper is cached in componentContext
 * and built lazily the first time it is needed.
 */
package fr.belsavel.belsavel.app.ui.screens.match.copilot;

import copilotinjectors.CopilotFragmentComponentInjector;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import app.ui.base.ScreenFragment;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_CopilotFragment extends ScreenFragment {
  private ContextWrapper componentContext;

  private boolean contextFromHilt;

  /**
   * Stays true once set, so a later reattach never injects again.
   */
  private boolean injected = false;

  @Override
  protected void inject() {
    if (!injected) {
      // Set before the cast, which needs this object to be a GeneratedComponentManagerHolder whose
      // component implements CopilotFragmentComponentInjector.
      injected = true;
      ((CopilotFragmentComponentInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectCopilotFragment((CopilotFragment) UnsafeCasts.unsafeCast(this));
    }
  }

  private void initComponentContext() {
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      contextFromHilt = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public Context getContext() {
    // Returns null only when there is no host context and the flag read at wrapping time was
    // false; otherwise it returns the cached wrapper.
    if (super.getContext() == null && !contextFromHilt) {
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
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrapper = componentContext;
    // A second attach to a different activity fails this check.
    Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initComponentContext();
    inject();
  }
}
