package fr.belsavel.belsavel.app.ui.screens.account.poi.list;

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

import app.ui.base.ScreenFragment;

import poilist.PoiListFragmentInjector;

/**
 * Builds a wrapped context and runs member injection once, whichever onAttach overload is called.
 */
public abstract class Hilt_PoiListFragment extends ScreenFragment {
  private ContextWrapper componentContext;

  private boolean hasHiltContext;

  private boolean injected = false;

  private void initComponentContext() {
    // The wrapper and hasHiltContext are fixed by the first call and never rebuilt.
    if (componentContext == null) {
      componentContext = g_2.b(super.getContext(), this);
      hasHiltContext = a_2.a(super.getContext());
    }
  }

  @Override
  protected void inject() {
    if (!injected) {
      // Set before injecting, so a second onAttach call skips injection.
      injected = true;
      ((PoiListFragmentInjector) ((c_2) e_2.a(this)).k())
          .injectPoiListFragment(((PoiListFragment) e_2.a(this)));
    }
  }

  @Override
  public Context getContext() {
    // After detach, the cached wrapper is still returned if the first attach recorded a Hilt
    // context.
    if (super.getContext() == null && !hasHiltContext) {
      return null;
    }
    initComponentContext();
    return componentContext;
  }

  @Override
  public void onAttach(Context context) {
    // super runs first, so super.getContext() is non-null when the wrapper is built.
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
    // Read before the wrapper is built: null on first attach, so the check only trips on a later
    // attach to another activity.
    ContextWrapper contextWrapper = componentContext;
    d_2.d(
        contextWrapper == null || g_2.d(contextWrapper) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments"
            + " should not be retained.");
    initComponentContext();
    inject();
  }
}
