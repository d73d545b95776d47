/*
 * Wires the select-company fragment into Hilt: it supplies a component-aware context and injects
 * the fragment's members once. Attaching through either onAttach overload runs
 * initComponentContext to wrap the base context, then inject, which retrieves this instance's
 * component as a SelectCompanyInjector and injects the subclass into it. getContext serves the
 * stored wrapper, and onGetLayoutInflater gives inflated views a wrapper of their own. Fields are
 * filled on first attach and not cleared.
 */
package fr.belsavel.belsavel.app.ui.screens.account.partners.company.selectcompany;

import app.holdings.SelectCompanyInjector;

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

public abstract class Hilt_SelectCompanyFragment
    extends ScreenFragment {

  /**
   * Null before the first initComponentContext call and unchanged after it.
   */
  private ContextWrapper componentContext;

  private boolean disableGetContextFix;

  /**
   * Flipped to true before injecting, so a second onAttach, or a failed injection, never runs the
   * injector again.
   */
  private boolean injected = false;

  @Override
  public Context getContext() {
    // Null only when there is no base context and no wrapper was built with disableGetContextFix set.
    if (super.getContext() == null && !disableGetContextFix) {
      return null;
    }
    initComponentContext();
    return componentContext;
  }

  @Override
  public void onAttach(Context context) {
    // super attaches first; initComponentContext depends on super.getContext() being non-null at
    // this point.
    super.onAttach(context);
    initComponentContext();
    inject();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  private void initComponentContext() {
    // Runs once: the wrapper and disableGetContextFix are both fixed from the first context seen.
    if (componentContext == null) {
      this.componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      this.disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  protected void inject() {
    if (!injected) {
      injected = true;
      // Requires this instance to be a GeneratedComponentManagerHolder whose component implements
      // SelectCompanyInjector, or the cast throws ClassCastException.
      SelectCompanyInjector injector = ((SelectCompanyInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent());
      injector.injectSelectCompanyFragment((SelectCompanyFragment) UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrappedContext = componentContext;
    // Passes on the first attach with no wrapper; on a later one the wrapper's activity must be
    // the same instance as the argument, else the check fails with this message.
    Preconditions.checkState(wrappedContext == null || FragmentComponentManager.findActivity(wrappedContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initComponentContext();
    inject();
  }
}
