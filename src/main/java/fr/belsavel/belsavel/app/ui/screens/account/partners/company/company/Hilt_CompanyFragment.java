/*
 * Wraps CompanyFragment's context and injects its fields on attach. Both onAttach overloads call
 * attachContext() and then inject(). The wrapper is built once, and a CompanyFragmentInjector
 * obtained from the component receives the fragment a single time. getContext() returns the
 * wrapper. onGetLayoutInflater() clones the parent inflater with a new wrapper so that inflated
 * views see the component.
 */
package fr.belsavel.belsavel.app.ui.screens.account.partners.company.company;

import companyinjection.CompanyFragmentInjector;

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

public abstract class Hilt_CompanyFragment extends ScreenFragment {
  private ContextWrapper componentContext;

  private boolean disableGetContextFix;

  private boolean membersInjected = false;

  /**
   * Only the first call builds the wrapper; disableGetContextFix reflects the context at that time.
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
      // Setting the flag before calling the injector makes every later inject() call a no-op,
      // including the one from the second onAttach overload.
      membersInjected = true;
      ((CompanyFragmentInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectFragment(((CompanyFragment) UnsafeCasts.unsafeCast(this)));
    }
  }

  @Override
  public Context getContext() {
    // The flag stays false until attachContext() first runs. A null base context before any attach
    // therefore returns null instead of building a wrapper.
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
    // The check passes when no wrapper exists or when the existing wrapper leads to this same
    // activity. Re-attaching the instance to a different activity fails here.
    Preconditions.checkState(componentContext == null || FragmentComponentManager.findActivity(componentContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    attachContext();
    inject();
  }
}
