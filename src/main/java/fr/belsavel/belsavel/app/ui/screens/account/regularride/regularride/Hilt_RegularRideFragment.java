/*
 * Wraps RegularRideFragment's host context in a Hilt component context and injects its members, on
 * top of BaseLocationPermissionsFragment. initComponentContext runs first and fixes the wrapper
 * and the get-context flag for the fragment's lifetime; inject follows and fills fields through
 * the generated component. Because each onAttach overload runs the pair, the guards on
 * componentContext and injected keep repeated or overlapping attach calls from wrapping or
 * injecting again.
 */
package fr.belsavel.belsavel.app.ui.screens.account.regularride.regularride;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import fr.belsavel.belsavel.app.ui.screens.BaseLocationPermissionsFragment;

import regularride.RegularRideFragmentInjector;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_RegularRideFragment extends BaseLocationPermissionsFragment {
  /**
   * Remains null before the first attach; initComponentContext never replaces it once set.
   */
  private ContextWrapper componentContext;

  private boolean disableGetContextFix;

  /**
   * Prevents a second injectRegularRideFragment call when onAttach runs more than once.
   */
  private boolean injected = false;

  private void initComponentContext() {
    // The wrapper and disableGetContextFix are set on the first call only and then kept.
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  protected void inject() {
    if (!injected) {
      // Marked before the call, so even a repeat attach while injection is still in progress
      // returns without injecting.
      injected = true;
      ((RegularRideFragmentInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent())
          .injectRegularRideFragment(((RegularRideFragment) UnsafeCasts.unsafeCast(this)));
    }
  }

  @Override
  public Context getContext() {
    // Before the first attach, and after detach while the fix is on, the missing host context
    // leads to null; with the fix disabled the stored wrapper is kept.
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
    // The clone inflates against a fresh wrapper around the base inflater, tied to this fragment.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper contextWrapper = componentContext;
    // Attaching again to a different activity than the stored wrapper's fails this check; the same
    // activity, or a first attach, passes.
    Preconditions.checkState(
        contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments"
            + " should not be retained.");
    initComponentContext();
    inject();
  }
}
