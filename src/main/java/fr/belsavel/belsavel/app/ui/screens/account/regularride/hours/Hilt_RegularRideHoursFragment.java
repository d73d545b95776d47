/*
 * Sets up RegularRideHoursFragment with a Hilt component context and injects its fields as it
 * attaches. The first attach builds the wrapper in initComponentContext and records whether the
 * get-context fix is disabled; inject then fills the fragment through the generated component.
 * Both onAttach overloads repeat the same two steps, and the null check and injected flag make any
 * later repeat a no-op.
 */
package fr.belsavel.belsavel.app.ui.screens.account.regularride.hours;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import regularridehours.RegularRideHoursFragmentInjector;

import app.ui.base.ScreenFragment;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_RegularRideHoursFragment extends ScreenFragment {
  /**
   * Wrapper built on first attach and returned by getContext afterwards.
   */
  private ContextWrapper componentContext;

  private boolean disableGetContextFix;

  /**
   * Set to true just before injection, so injection happens at most once.
   */
  private boolean injected = false;

  private void initComponentContext() {
    // Only the first call creates the wrapper and records disableGetContextFix.
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  protected void inject() {
    if (!injected) {
      // Early marking makes a second inject call from the other onAttach overload return at once.
      injected = true;
      ((RegularRideHoursFragmentInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent())
          .injectRegularRideHoursFragment(((RegularRideHoursFragment) UnsafeCasts.unsafeCast(this)));
    }
  }

  @Override
  public Context getContext() {
    // With the fix not disabled, a missing host context gives null here; if the fix was disabled
    // at first attach, the stored wrapper is returned even when detached.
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
    // Each call wraps the inflater in a new wrapper instead of using componentContext.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper contextWrapper = componentContext;
    // The new activity has to be the one the stored wrapper was made from; otherwise the state
    // check fails with the message below.
    Preconditions.checkState(
        contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments"
            + " should not be retained.");
    initComponentContext();
    inject();
  }
}
