/*
 * Injects a sponsored-users screen fragment when it attaches and serves a Hilt-aware context. The
 * onAttach overloads call the superclass and then initContext, which wraps the host context once
 * and records the get-context fix flag. They then call inject, which goes through
 * SponsoredUsersFragment_GeneratedInjector to fill the subclass's fields. getContext and
 * onGetLayoutInflater both hand back that component-backed context.
 */
package fr.belsavel.belsavel.app.ui.screens.account.sponsorship.sponsoredusers;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import sponsoredusers.SponsoredUsersFragment_GeneratedInjector;

import app.ui.base.ScreenFragment;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_SponsoredUsersFragment extends ScreenFragment {

  /**
   * This keeps the wrapper from the first attach, because initContext does nothing once it is set.
   */
  private ContextWrapper contextWrapper;

  /**
   * Becomes true on the first inject and stays true, which keeps injection to a single run.
   */
  private boolean injected = false;

  private boolean disableGetContextFix;

  private void initContext() {
    if (contextWrapper == null) {
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      // This runs only inside the null check, so the first host context decides the flag for good.
      disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  protected void inject() {
    if (!injected) {
      injected = true;
      ((SponsoredUsersFragment_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectSponsoredUsersFragment(((SponsoredUsersFragment) UnsafeCasts.unsafeCast(this)));
    }
  }

  @Override
  public Context getContext() {
    // Null before the first attach. If disableGetContextFix was set true, the old wrapper is still
    // returned after the host context is gone.
    if (super.getContext() == null && !disableGetContextFix) {
      return null;
    }

    initContext();
    return contextWrapper;
  }

  @Override
  public void onAttach(Context context) {
    // The superclass must run first; otherwise initContext would wrap a null host context.
    super.onAttach(context);
    initContext();
    inject();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater localInflater = super.onGetLayoutInflater(savedInstanceState);
    // Here the clone's context is a wrapper around the inflater, so inflated views resolve through
    // the fragment's component.
    return localInflater
        .cloneInContext(FragmentComponentManager.createContextWrapper(localInflater, this));
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrappedActivity = contextWrapper;
    // If the stored wrapper was built for another activity, this throws IllegalStateException; a
    // null wrapper or the same activity passes.
    Preconditions.checkState(
        wrappedActivity == null || FragmentComponentManager.findActivity(wrappedActivity) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initContext();
    inject();
  }
}
