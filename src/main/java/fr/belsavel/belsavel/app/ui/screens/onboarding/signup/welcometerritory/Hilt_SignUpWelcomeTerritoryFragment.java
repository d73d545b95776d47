package fr.belsavel.belsavel.app.ui.screens.onboarding.signup.welcometerritory;

import flags.ContextChecks;

import managers.ComponentContextFactory;

import internal.ComponentHolder;
import internal.Preconditions;
import internal.ComponentLookup;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import app.ui.base.ScreenFragment;
import welcometerritory.WelcomeTerritoryComponent;

public abstract class Hilt_SignUpWelcomeTerritoryFragment extends ScreenFragment {
  private ContextWrapper componentContext;

  private boolean contextIsHilt;

  private boolean injected = false;

  /**
   * Runs at most once per instance; the wrapper and contextIsHilt both come from the first host
   * context.
   */
  private void ensureComponentContext() {
    if (componentContext == null) {
      componentContext = ComponentContextFactory.create(super.getContext(), this);
      contextIsHilt = ContextChecks.isHiltContext(super.getContext());
    }
  }

  @Override
  protected void inject() {
    // One injection per instance; the flag is never cleared, so detach and reattach do not inject
    // again.
    if (!injected) {
      injected = true;
      ((WelcomeTerritoryComponent) ((ComponentHolder) ComponentLookup.lookup(this)).getComponent()).injectWelcomeTerritoryFragment(((SignUpWelcomeTerritoryFragment) ComponentLookup.lookup(this)));
    }
  }

  @Override
  public Context getContext() {
    // After detach, the old wrapper survives only if the host context was a Hilt one; otherwise
    // null.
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
    return result.cloneInContext(ComponentContextFactory.createInflaterContext(result, this));
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // Captured before ensureComponentContext, so the check sees only a wrapper left from an
    // earlier attach.
    ContextWrapper wrapper = componentContext;
    Preconditions.checkState(wrapper == null || ComponentContextFactory.getBaseActivity(wrapper) == activity, "onAttach called multiple times with different Context! "
            + "Hilt Fragments should not be retained.");
    ensureComponentContext();
    inject();
  }
}
