package fr.belsavel.belsavel.app.ui.screens.account.norralin.edit;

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

import transitpassedit.NorraLinEditFragment_GeneratedInjector;

import fr.belsavel.belsavel.app.ui.screens.BaseCameraFragment;

/**
 * Same injection base as the screen fragments, but built on BaseCameraFragment; injection and
 * wrapper setup each run only once.
 */
public abstract class Hilt_NorraLinEditFragment extends BaseCameraFragment {

  private ContextWrapper contextWrapper;

  private boolean isAppContext;

  private boolean injected = false;

  private void initContextWrapper() {
    if (contextWrapper == null) {
      contextWrapper = g_2.b(super.getContext(), this);
      isAppContext = a_2.a(super.getContext());
    }
  }

  @Override
  protected void inject() {
    if (!injected) {
      // Set first, so a nested inject() call returns without injecting again.
      injected = true;
      ((NorraLinEditFragment_GeneratedInjector) ((c_2) e_2.a(this)).k())
          .injectNorraLinEditFragment(((NorraLinEditFragment) e_2.a(this)));
    }
  }

  @Override
  public Context getContext() {
    // Null before attach; after isAppContext is set true, the stored wrapper is returned even
    // without a host context.
    if (super.getContext() == null && !isAppContext) {
      return null;
    }

    initContextWrapper();
    return contextWrapper;
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    initContextWrapper();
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
    // A first attach always passes since the wrapper is null; a later attach with a different
    // activity fails.
    d_2.d(
        wrappedActivity == null || g_2.d(wrappedActivity) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initContextWrapper();
    inject();
  }
}
