package fr.belsavel.belsavel.app.ui.screens.account.norralin.landing;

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

import transitpasslanding.NorraLinLandingFragment_GeneratedInjector;

import app.ui.base.ScreenFragment;

/**
 * Base of NorraLinLandingFragment; injects once and reuses one context wrapper across attaches.
 */
public abstract class Hilt_NorraLinLandingFragment extends ScreenFragment {

  private ContextWrapper contextWrapper;

  private boolean injected = false;

  private boolean isAppContext;

  private void initContext() {
    if (contextWrapper == null) {
      contextWrapper = g_2.b(super.getContext(), this);
      isAppContext = a_2.a(super.getContext());
    }
  }

  @Override
  protected void inject() {
    if (!injected) {
      // Raised before injecting, so re-entering inject() cannot inject twice.
      injected = true;
      ((NorraLinLandingFragment_GeneratedInjector) ((c_2) e_2
          .a(this)).k()).injectNorraLinLandingFragment(((NorraLinLandingFragment) e_2.a(this)));
    }
  }

  @Override
  public Context getContext() {
    // Null until attach; once isAppContext is true, the old wrapper keeps being returned after the
    // host context is gone.
    if (super.getContext() == null && !isAppContext) {
      return null;
    }

    initContext();
    return contextWrapper;
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    initContext();
    inject();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater localInflater = super.onGetLayoutInflater(savedInstanceState);
    return localInflater
        .cloneInContext(g_2.c(localInflater, this));
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrappedActivity = contextWrapper;
    // The first attach passes because no wrapper exists yet; a repeat attach with another activity
    // fails with the message below.
    d_2.d(
        wrappedActivity == null || g_2.d(wrappedActivity) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initContext();
    inject();
  }
}
