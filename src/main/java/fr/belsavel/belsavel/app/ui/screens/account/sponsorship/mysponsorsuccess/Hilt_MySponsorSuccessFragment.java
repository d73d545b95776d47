/*
 * Wires a sponsorship success screen fragment into Hilt at attach time. Each onAttach overload
 * runs the superclass, then initContext wraps the host context once, and then inject pulls
 * MySponsorSuccessFragment_GeneratedInjector from the component and fills the subclass's fields
 * once. getContext and onGetLayoutInflater then expose contexts backed by that component.
 */
package fr.belsavel.belsavel.app.ui.screens.account.sponsorship.mysponsorsuccess;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import mysponsorsuccess.MySponsorSuccessFragment_GeneratedInjector;

import app.ui.base.ScreenFragment;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_MySponsorSuccessFragment extends ScreenFragment {

  private ContextWrapper contextWrapper;

  /**
   * Guards inject so that the injector runs once even though both onAttach overloads call it.
   */
  private boolean injected = false;

  private boolean disableGetContextFix;

  private void initContext() {
    if (contextWrapper == null) {
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      // The flag is read only on the first build and stays fixed afterwards, and getContext
      // depends on it.
      disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  protected void inject() {
    if (!injected) {
      injected = true;
      ((MySponsorSuccessFragment_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectMySponsorSuccessFragment(((MySponsorSuccessFragment) UnsafeCasts.unsafeCast(this)));
    }
  }

  @Override
  public Context getContext() {
    // This returns null only when there is no host context and the fix flag is off. In every other
    // case it builds the wrapper if needed and returns it.
    if (super.getContext() == null && !disableGetContextFix) {
      return null;
    }

    initContext();
    return contextWrapper;
  }

  @Override
  public void onAttach(Context context) {
    // Calling the superclass first makes super.getContext() non-null, which initContext needs to
    // build a usable wrapper.
    super.onAttach(context);
    initContext();
    inject();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater localInflater = super.onGetLayoutInflater(savedInstanceState);
    // A new wrapper is made around the inflater on each call, so inflated views reach the same
    // component.
    return localInflater
        .cloneInContext(FragmentComponentManager.createContextWrapper(localInflater, this));
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrappedActivity = contextWrapper;
    // The check passes when no wrapper exists yet or when the wrapper's activity is this activity,
    // and otherwise throws IllegalStateException.
    Preconditions.checkState(
        wrappedActivity == null || FragmentComponentManager.findActivity(wrappedActivity) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initContext();
    inject();
  }
}
