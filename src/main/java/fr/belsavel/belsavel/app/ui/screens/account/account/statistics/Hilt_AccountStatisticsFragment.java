/*
 * Gives the statistics tab of the account screen its injected members. The first attach wraps the
 * host context in a component context tied to this fragment, and the AccountStatisticsInjector
 * component then injects the AccountStatisticsFragment. Because getContext returns that wrapper
 * and the inflater is cloned onto one, lookups made through the fragment's context reach its
 * component.
 */
package fr.belsavel.belsavel.app.ui.screens.account.account.statistics;

import fr.belsavel.belsavel.app.ui.screens.account.account.AccountTabBaseViewFragment;
import statisticsinjection.AccountStatisticsInjector;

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

public abstract class Hilt_AccountStatisticsFragment extends AccountTabBaseViewFragment {
  private ContextWrapper componentContext;

  /**
   * Stays false until the wrapper is made, then keeps the value read from the wrapped context.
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
      // Set first, so a second attach callback skips injection.
      injected = true;
      ((AccountStatisticsInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent()).inject((AccountStatisticsFragment) UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public Context getContext() {
    // With no base context and the flag false, null is returned instead of building a wrapper
    // around nothing.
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
    // componentContext is created once, so a reattach is accepted only when the activity it wraps
    // is the one being attached.
    Preconditions.checkState(componentContext == null || FragmentComponentManager.findActivity(componentContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initContextWrapper();
    inject();
  }
}
