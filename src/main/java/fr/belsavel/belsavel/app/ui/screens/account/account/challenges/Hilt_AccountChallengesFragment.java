/*
 * Adds dependency injection to the challenges tab of the account screen. The first onAttach wraps
 * the host context in a component context tied to this fragment, then lets the
 * AccountChallengesInjector component inject the AccountChallengesFragment. getContext and
 * onGetLayoutInflater pass out wrappers, so code and inflated views resolve through this
 * fragment's component.
 */
package fr.belsavel.belsavel.app.ui.screens.account.account.challenges;

import challengesinjection.AccountChallengesInjector;
import fr.belsavel.belsavel.app.ui.screens.account.account.AccountTabBaseViewFragment;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_AccountChallengesFragment extends AccountTabBaseViewFragment {
  private ContextWrapper componentContext;

  /**
   * Read from the context being wrapped; until then it is false.
   */
  private boolean disableGetContextFix;

  private boolean injected = false;

  /** Creates the component context the first time it is needed. */
  private void initContextWrapper() {
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  /** Injects the fragment's members only once per instance. */
  @Override
  protected void inject() {
    if (!injected) {
      // Setting the flag first keeps a second onAttach call from injecting the same instance
      // again.
      injected = true;
      ((AccountChallengesInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent()).inject((AccountChallengesFragment) UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public Context getContext() {
    // Example: a detached fragment with the flag false yields null here; when attached,
    // super.getContext() is non-null and the cached wrapper comes back.
    if (super.getContext() == null && !disableGetContextFix) {
      return null;
    }
    initContextWrapper();
    return componentContext;
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    initContextWrapper();
    inject();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater cloneInContext = super.onGetLayoutInflater(savedInstanceState);
    // Make sure that the cloned layout inflater uses the ComponentContext.
    return cloneInContext.cloneInContext(FragmentComponentManager.createContextWrapper(cloneInContext, this));
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // Passes on first attach, when no wrapper exists, and on reattach only if the wrapper's
    // activity is this same one.
    Preconditions.checkState(componentContext == null || FragmentComponentManager.findActivity(componentContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initContextWrapper();
    inject();
  }
}
