package fr.belsavel.belsavel.app.ui.screens.account.promocodes;

import E8.a_2;

import I8.g_2;

import L8.c_2;
import L8.d_2;
import L8.e_2;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import promocodes.PromoCodesFragmentInjector;

import app.ui.base.ScreenFragment;

/**
 * Wraps the attach context and performs member injection exactly once, through either onAttach
 * overload.
 */
public abstract class Hilt_PromoCodesFragment extends ScreenFragment {
  private ContextWrapper componentContext;

  private boolean hasHiltContext;

  private boolean injected = false;

  private void initComponentContext() {
    // First call wins: the wrapper and hasHiltContext are never replaced afterwards.
    if (componentContext == null) {
      componentContext = g_2.b(super.getContext(), this);
      hasHiltContext = a_2.a(super.getContext());
    }
  }

  @Override
  protected void inject() {
    if (!injected) {
      // Flipped before injecting, so a repeated onAttach call does not inject again.
      injected = true;
      ((PromoCodesFragmentInjector) ((c_2) e_2.a(this)).k())
          .injectPromoCodesFragment(((PromoCodesFragment) e_2.a(this)));
    }
  }

  @Override
  public Context getContext() {
    // Returns null only if no context is attached and none was recorded as a Hilt context.
    if (super.getContext() == null && !hasHiltContext) {
      return null;
    }
    initComponentContext();
    return componentContext;
  }

  @Override
  public void onAttach(Context context) {
    // Calling super first makes super.getContext() available to the wrapper setup.
    super.onAttach(context);
    initComponentContext();
    inject();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    return inflater.cloneInContext(g_2.c(inflater, this));
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // Taken before the wrapper is built, so the first attach always passes the check.
    ContextWrapper contextWrapper = componentContext;
    d_2.d(
        contextWrapper == null || g_2.d(contextWrapper) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments"
            + " should not be retained.");
    initComponentContext();
    inject();
  }
}
