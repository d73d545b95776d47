/*
 * Gives MoneyPotFragment a component-aware context and injects its members on attach. Both
 * onAttach overloads call attachContext(), which creates the wrapper once and reads the fix flag,
 * and then inject(). inject() fetches a MoneyPotFragmentInjector from the component and passes it
 * the fragment a single time. getContext() returns the stored wrapper, and onGetLayoutInflater()
 * clones the parent inflater with a fresh wrapper.
 */
package fr.belsavel.belsavel.app.ui.screens.account.moneypot;

import moneypotinjection.MoneyPotFragmentInjector;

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

public abstract class Hilt_MoneyPotFragment extends ScreenFragment {
  private ContextWrapper componentContext;

  private boolean disableGetContextFix;

  private boolean membersInjected = false;

  /**
   * Creates the wrapper and reads the fix flag only while componentContext is null. This lets both
   * onAttach overloads and getContext() call it repeatedly without replacing the first wrapper.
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
      // The flag is set before the injector call, so a second onAttach overload that reaches
      // inject() finds it true and skips injection.
      membersInjected = true;
      ((MoneyPotFragmentInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectFragment(((MoneyPotFragment) UnsafeCasts.unsafeCast(this)));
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
    // The check passes when nothing has been wrapped yet or when the wrapper resolves to this same
    // activity. Any other activity fails the check.
    Preconditions.checkState(componentContext == null || FragmentComponentManager.findActivity(componentContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    attachContext();
    inject();
  }
}
