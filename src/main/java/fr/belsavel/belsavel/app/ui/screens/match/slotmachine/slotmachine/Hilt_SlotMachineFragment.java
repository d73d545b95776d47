package fr.belsavel.belsavel.app.ui.screens.match.slotmachine.slotmachine;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import app.ui.base.ScreenFragment;

import slotinjection.SlotMachineFragment_GeneratedInjector;

public abstract class Hilt_SlotMachineFragment extends ScreenFragment {
  private boolean injected = false;

  @Override
  protected void injectOnce() {
    // The flag is set first, so when both onAttach overloads fire, the fields are injected once.
    if (!injected) {
      injected = true;
      ((SlotMachineFragment_GeneratedInjector) ((L8.c_2) L8.e_2.a(this)).k()).inject((SlotMachineFragment) L8.e_2.a(this));
    }
  }

  private ContextWrapper componentContext;

  private boolean contextFromParent;

  @Override
  public Context getContext() {
    // Null only while detached and the wrapper did not come from a parent context; else the cached
    // wrapper.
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
    injectOnce();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater original = super.onGetLayoutInflater(savedInstanceState);
    return original.cloneInContext(I8.g_2.c(original, this));
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper componentContext = this.componentContext;
    // Passes on the first attach, or when the existing wrapper unwraps to the same activity.
    L8.d_2.d(
            componentContext == null || I8.g_2.d(componentContext) == activity,
            "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initComponentContext();
    injectOnce();
  }

  private void initComponentContext() {
    if (componentContext == null) {
      componentContext = I8.g_2.b(super.getContext(), this);
      contextFromParent = E8.a_2.a(super.getContext());
    }
  }

}
