/*
 * Gives PromoCodesFragment a Hilt component context and runs its member injection when it
 * attaches. initComponentContext builds the wrapper once from the host context and records the
 * get-context flag; inject then asks the generated component to fill the fragment's fields. Both
 * attach overloads call these two in that order, and getContext and onGetLayoutInflater expose
 * context wrappers tied to this fragment afterwards.
 */
package fr.belsavel.belsavel.app.ui.screens.account.promocodes;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import promocodes.PromoCodesFragmentInjector;

import app.ui.base.ScreenFragment;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_PromoCodesFragment extends ScreenFragment {
  /**
   * Null before attach; getContext returns this object once it is set.
   */
  private ContextWrapper componentContext;

  private boolean disableGetContextFix;

  /**
   * Guards inject so that both onAttach overloads, or a reattach, inject only once.
   */
  private boolean injected = false;

  private void initComponentContext() {
    // First call wins: the wrapper and disableGetContextFix are never replaced afterwards.
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  protected void inject() {
    if (!injected) {
      // Marked first, so a repeated call to inject returns without touching the component.
      injected = true;
      ((PromoCodesFragmentInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent())
          .injectPromoCodesFragment(((PromoCodesFragment) UnsafeCasts.unsafeCast(this)));
    }
  }

  @Override
  public Context getContext() {
    // Without the fix being disabled, a fragment whose host context is gone gets null; otherwise
    // it keeps returning the stored wrapper.
    if (super.getContext() == null && !disableGetContextFix) {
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
    // A separate wrapper per call, built around the inflater rather than the host context.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper contextWrapper = componentContext;
    // Only an activity matching the stored wrapper's activity may attach again; a different one
    // fails with the message below.
    Preconditions.checkState(
        contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments"
            + " should not be retained.");
    initComponentContext();
    inject();
  }
}
