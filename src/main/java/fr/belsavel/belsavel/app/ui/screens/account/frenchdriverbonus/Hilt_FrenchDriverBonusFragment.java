/*
 * Wraps FrenchDriverBonusFragment's context and injects its fields when it attaches. onAttach runs
 * attachContext() to build the wrapper once, then inject() to get a
 * FrenchDriverBonusFragmentInjector from the component and pass it the fragment. getContext()
 * returns that wrapper. onGetLayoutInflater() clones the parent inflater onto a new wrapper so
 * that inflated views resolve against the component.
 */
package fr.belsavel.belsavel.app.ui.screens.account.frenchdriverbonus;

import bonusinjection.FrenchDriverBonusFragmentInjector;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import app.ui.base.ScreenFragment;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_FrenchDriverBonusFragment extends ScreenFragment {
  private ContextWrapper componentContext;

  private boolean disableGetContextFix;

  private boolean membersInjected = false;

  /**
   * Builds the wrapper only on the first call; disableGetContextFix is fixed at that moment.
   */
  private void attachContext() {
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  protected void inject() {
    if (!membersInjected) {
      // The flag is raised before the injector call. A repeated or nested call therefore does
      // nothing, and injection runs at most once per instance.
      membersInjected = true;
      ((FrenchDriverBonusFragmentInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectFragment(((FrenchDriverBonusFragment) UnsafeCasts.unsafeCast(this)));
    }
  }

  @Override
  public Context getContext() {
    if (super.getContext() == null && !disableGetContextFix) {
      return null;
    }
    attachContext();
    return componentContext;
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    attachContext();
    inject();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater superLayoutInflater = super.onGetLayoutInflater(savedInstanceState);
    return superLayoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(superLayoutInflater, this));
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // The check passes when no wrapper exists yet or when the existing wrapper leads back to this
    // same activity. Attaching a kept instance to a different activity fails here instead of
    // silently reusing a wrapper tied to the old activity.
    Preconditions.checkState(componentContext == null || FragmentComponentManager.findActivity(componentContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    attachContext();
    inject();
  }
}
