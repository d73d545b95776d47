/*
 * Provides SignUpWelcomeTerritoryFragment with one-shot injection through
 * WelcomeTerritoryComponent and a fragment-scoped context. componentContext, contextIsHilt and
 * injected are filled lazily on the first attach. Every later getContext, inject and onAttach call
 * reads them, which makes the first host activity the only one allowed. onGetLayoutInflater stays
 * independent of that cache and wraps whatever inflater the parent returns.
 */
package fr.belsavel.belsavel.app.ui.screens.onboarding.signup.welcometerritory;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import app.ui.base.ScreenFragment;
import welcometerritory.WelcomeTerritoryComponent;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_SignUpWelcomeTerritoryFragment extends ScreenFragment {
  /**
   * Null until the first attach; once set, it is what getContext returns and what
   * onAttach(Activity) checks each new activity against.
   */
  private ContextWrapper componentContext;

  private boolean contextIsHilt;

  private boolean injected = false;

  private void ensureComponentContext() {
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      contextIsHilt = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  protected void inject() {
    // Guarded so that both onAttach overloads can call this. The component comes from
    // generatedComponent on this object, so the concrete fragment must implement
    // GeneratedComponentManagerHolder and the component must be a WelcomeTerritoryComponent, or a
    // ClassCastException follows.
    if (!injected) {
      injected = true;
      ((WelcomeTerritoryComponent) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectWelcomeTerritoryFragment(((SignUpWelcomeTerritoryFragment) UnsafeCasts.unsafeCast(this)));
    }
  }

  @Override
  public Context getContext() {
    if (super.getContext() == null && !contextIsHilt) {
      return null;
    }
    ensureComponentContext();
    return componentContext;
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    ensureComponentContext();
    inject();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater result = super.onGetLayoutInflater(savedInstanceState);
    return result.cloneInContext(FragmentComponentManager.createContextWrapper(result, this));
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrapper = componentContext;
    Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! "
            + "Hilt Fragments should not be retained.");
    ensureComponentContext();
    inject();
  }
}
