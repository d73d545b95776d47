/*
 * Injects ContactCompanyFragment's members and swaps its context for a component-aware wrapper. On
 * either onAttach overload, attachContext() creates the wrapper once and stores the fix flag.
 * inject() then gets a ContactCompanyFragmentInjector from the component and passes it the
 * fragment. getContext() returns that wrapper, while onGetLayoutInflater() builds a new wrapper
 * around the parent inflater for inflated views.
 */
package fr.belsavel.belsavel.app.ui.screens.account.partners.company.contactcompany;

import contactinjection.ContactCompanyFragmentInjector;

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

public abstract class Hilt_ContactCompanyFragment extends ScreenFragment {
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
      // The flag is raised before the injector call. A nested or repeated call therefore does
      // nothing, so injection runs at most once per instance.
      membersInjected = true;
      ((ContactCompanyFragmentInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectFragment(((ContactCompanyFragment) UnsafeCasts.unsafeCast(this)));
    }
  }

  @Override
  public Context getContext() {
    // Until the first attach, disableGetContextFix is false. A null base context in that window
    // returns null rather than a wrapper.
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
    // A new wrapper is made on every call instead of reusing componentContext. Views inflated here
    // still resolve against the fragment's component.
    return superLayoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(superLayoutInflater, this));
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // Passes only when no wrapper exists or when the wrapper resolves to this same activity.
    // Otherwise the check fails.
    Preconditions.checkState(componentContext == null || FragmentComponentManager.findActivity(componentContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    attachContext();
    inject();
  }
}
