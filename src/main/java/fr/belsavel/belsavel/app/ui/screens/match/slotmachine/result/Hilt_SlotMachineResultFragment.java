/*
 * Connects SlotMachineResultFragment to its injection component during attach. The first attach
 * builds a context wrapper from the host context, and inject() then has the component held by this
 * object populate the subclass's fields. Later attaches reuse both. Since neither is cleared, only
 * the original activity may attach the fragment again.
 */
package fr.belsavel.belsavel.app.ui.screens.match.slotmachine.result;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import app.ui.base.ScreenFragment;

import resultinjection.SlotMachineResultFragment_GeneratedInjector;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_SlotMachineResultFragment extends ScreenFragment {
  private boolean injected = false;

  @Override
  protected void inject() {
    // Marked first, so if injection fails partway through, no second attempt is made on a later
    // attach.
    if (!injected) {
      injected = true;
      ((SlotMachineResultFragment_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent()).inject((SlotMachineResultFragment) UnsafeCasts.unsafeCast(this));
    }
  }

  private ContextWrapper componentContext;

  private boolean contextFromParent;

  @Override
  public Context getContext() {
    // Returns null while detached, unless contextFromParent was set when the wrapper was built.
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
    // The original inflater serves as the wrapper's base, and cloneInContext returns a new
    // inflater that inflates with that wrapper.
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
      // Calling getContext() here would loop, because getContext() calls this method.
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      contextFromParent = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

}
