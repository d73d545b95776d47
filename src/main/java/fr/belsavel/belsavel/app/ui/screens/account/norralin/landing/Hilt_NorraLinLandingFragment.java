/*
 * Gives a screen fragment its dependencies when it attaches and serves a context that resolves
 * through Hilt. Each onAttach overload calls the superclass, builds the context wrapper from the
 * host context if none exists yet, and then calls inject. inject casts this to
 * GeneratedComponentManagerHolder, takes its component as
 * NorraLinLandingFragment_GeneratedInjector and fills the subclass's fields. getContext and
 * onGetLayoutInflater both expose wrapper-based contexts.
 */
package fr.belsavel.belsavel.app.ui.screens.account.norralin.landing;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import transitpasslanding.NorraLinLandingFragment_GeneratedInjector;

import app.ui.base.ScreenFragment;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Base of NorraLinLandingFragment; injects once and reuses one context wrapper across attaches.
 */
public abstract class Hilt_NorraLinLandingFragment extends ScreenFragment {

  private ContextWrapper contextWrapper;

  /**
   * This becomes true just before injection and is never reset, so the injector runs at most once
   * per instance.
   */
  private boolean injected = false;

  private boolean disableGetContextFix;

  private void initContext() {
    if (contextWrapper == null) {
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      // The fix flag is taken from the same host context, and only on the first build of the
      // wrapper.
      disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  protected void inject() {
    if (!injected) {
      injected = true;
      ((NorraLinLandingFragment_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectNorraLinLandingFragment(((NorraLinLandingFragment) UnsafeCasts.unsafeCast(this)));
    }
  }

  @Override
  public Context getContext() {
    // Null until attach; once disableGetContextFix is true, the old wrapper keeps being returned after the
    // host context is gone.
    if (super.getContext() == null && !disableGetContextFix) {
      return null;
    }

    initContext();
    return contextWrapper;
  }

  @Override
  public void onAttach(Context context) {
    // The superclass is called before initContext because the wrapper is built from
    // super.getContext(), which is null until the superclass attach has run.
    super.onAttach(context);
    initContext();
    inject();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater localInflater = super.onGetLayoutInflater(savedInstanceState);
    // This wraps the inflater itself, not the stored contextWrapper, so each inflater gets its own
    // fresh wrapper.
    return localInflater
        .cloneInContext(FragmentComponentManager.createContextWrapper(localInflater, this));
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrappedActivity = contextWrapper;
    // This check passes on the first attach because the wrapper is null, and on a re-attach to the
    // same activity. Otherwise it throws IllegalStateException.
    Preconditions.checkState(
        wrappedActivity == null || FragmentComponentManager.findActivity(wrappedActivity) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initContext();
    // If onAttach(Context) and onAttach(Activity) both run for one attach, the null check and the
    // flag keep the second pair of calls from rebuilding or reinjecting.
    inject();
  }
}
