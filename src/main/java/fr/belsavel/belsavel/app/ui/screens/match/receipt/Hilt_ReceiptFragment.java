package fr.belsavel.belsavel.app.ui.screens.match.receipt;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import app.ui.base.ScreenFragment;

import receiptinjection.ReceiptFragment_GeneratedInjector;

/**
 * Attach wiring: the context wrapper is built once and injection runs at most once per instance.
 */
public abstract class Hilt_ReceiptFragment extends ScreenFragment {
  private boolean injected = false;

  @Override
  protected void injectOnce() {
    // The injected flag guards both onAttach overloads, so the fields are filled a single time.
    if (!injected) {
      injected = true;
      ((ReceiptFragment_GeneratedInjector) ((L8.c_2) L8.e_2.a(this)).k()).injectReceiptFragment((ReceiptFragment) L8.e_2.a(this));
    }
  }

  private ContextWrapper componentContext;

  private boolean contextFromParent;

  @Override
  public Context getContext() {
    // Returns null only when detached and the wrapper was not taken from a parent context.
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
    // Fails only if a wrapper already exists and unwraps to a different activity than this one.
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
