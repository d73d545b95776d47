/*
 * Attaches a sponsorship screen fragment to Hilt. On attach it wraps the host context once,
 * records the get-context fix flag, and injects the subclass's fields once through
 * SponsorshipFragment_GeneratedInjector. The superclass call must come first so there is a host
 * context to wrap. getContext and onGetLayoutInflater then expose contexts backed by the
 * fragment's component.
 */
package fr.belsavel.belsavel.app.ui.screens.account.sponsorship.sponsorship;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import sponsorship.SponsorshipFragment_GeneratedInjector;

import app.ui.base.ScreenFragment;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_SponsorshipFragment extends ScreenFragment {

  /**
   * This is assigned on the first attach and then shared by getContext across later attaches.
   */
  private ContextWrapper contextWrapper;

  /**
   * A one-way switch that keeps inject from running the injector twice.
   */
  private boolean injected = false;

  private boolean disableGetContextFix;

  private void initContext() {
    if (contextWrapper == null) {
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      // The flag is fixed by the first host context seen, because the branch never runs again.
      disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  protected void inject() {
    if (!injected) {
      injected = true;
      ((SponsorshipFragment_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectSponsorshipFragment(((SponsorshipFragment) UnsafeCasts.unsafeCast(this)));
    }
  }

  @Override
  public Context getContext() {
    // With no host context and disableGetContextFix false this is null; otherwise it is the lazily built
    // wrapper.
    if (super.getContext() == null && !disableGetContextFix) {
      return null;
    }

    initContext();
    return contextWrapper;
  }

  @Override
  public void onAttach(Context context) {
    // The host context exists only after the superclass attach, so initContext and inject follow
    // it.
    super.onAttach(context);
    initContext();
    inject();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater localInflater = super.onGetLayoutInflater(savedInstanceState);
    // Each call wraps the inflater anew, so inflated views reach the component rather than the
    // bare host.
    return localInflater
        .cloneInContext(FragmentComponentManager.createContextWrapper(localInflater, this));
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrappedActivity = contextWrapper;
    // This throws IllegalStateException when the fragment re-attaches to a different activity than
    // its wrapper's. The first attach passes because the wrapper is still null.
    Preconditions.checkState(
        wrappedActivity == null || FragmentComponentManager.findActivity(wrappedActivity) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initContext();
    inject();
  }
}
