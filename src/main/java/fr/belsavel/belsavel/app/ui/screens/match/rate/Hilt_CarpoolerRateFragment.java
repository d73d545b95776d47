/*
 * Wires CarpoolerRateFragment into its injection component when it attaches. Either attach
 * callback builds a context wrapper once from the host context, then calls inject(), which takes
 * the component this object holds and has it fill the subclass's fields. The wrapper and the
 * injected flag last for the instance's life, so a re-attach is only allowed from the same
 * activity.
 */
package fr.belsavel.belsavel.app.ui.screens.match.rate;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import app.ui.base.ScreenFragment;

import rateinjection.CarpoolerRateFragment_GeneratedInjector;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_CarpoolerRateFragment extends ScreenFragment {
  private boolean injected = false;

  /**
   * The flag guards this because both attach overloads reach here, so only the first call injects.
   */
  @Override
  protected void inject() {
    if (!injected) {
      injected = true;
      ((CarpoolerRateFragment_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent()).inject((CarpoolerRateFragment) UnsafeCasts.unsafeCast(this));
    }
  }

  private ContextWrapper componentContext;

  private boolean contextFromParent;

  @Override
  public Context getContext() {
    // Returns null before attach, unless the wrapper was built while the FragmentGetContextFix
    // flag was disabled; in that case the earlier wrapper is returned even after detach.
    if (super.getContext() == null && !contextFromParent) {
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
    LayoutInflater original = super.onGetLayoutInflater(savedInstanceState);
    return original.cloneInContext(FragmentComponentManager.createContextWrapper(original, this));
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper componentContext = this.componentContext;
    Preconditions.checkState(
            componentContext == null || FragmentComponentManager.findActivity(componentContext) == activity,
            "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initComponentContext();
    inject();
  }

  private void initComponentContext() {
    if (componentContext == null) {
      // Reads super.getContext() rather than getContext(), because getContext() would call back
      // into this method.
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      contextFromParent = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

}
