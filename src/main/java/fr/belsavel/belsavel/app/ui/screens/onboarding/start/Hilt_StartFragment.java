package fr.belsavel.belsavel.app.ui.screens.onboarding.start;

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
import login.StartComponent;

/**
 * Injects StartFragment on attach and replaces getContext and the layout inflater with versions
 * built by ComponentContextFactory.
 */
public abstract class Hilt_StartFragment extends ScreenFragment {
  private ContextWrapper componentContext;

  private boolean contextIsHilt;

  private boolean injected = false;

  private void ensureComponentContext() {
    if (componentContext == null) {
      componentContext = ComponentContextFactory.create(super.getContext(), this);
      contextIsHilt = ContextChecks.isHiltContext(super.getContext());
    }
  }

  @Override
  protected void inject() {
    if (!injected) {
      // Flag first, then inject, so overlapping onAttach calls cannot inject twice.
      injected = true;
      ((StartComponent) ((ComponentHolder) ComponentLookup.lookup(this)).getComponent()).injectStartFragment(((StartFragment) ComponentLookup.lookup(this)));
    }
  }

  @Override
  public Context getContext() {
    if (super.getContext() == null && !contextIsHilt) {
      return null;
    }
    // Reached with a null host only after a Hilt-context attach; the cached wrapper is then
    // returned.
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
    ContextWrapper wrapper = componentContext;
    // Reattaching to another activity throws here instead of reusing a wrapper tied to the old
    // one.
    Preconditions.checkState(wrapper == null || ComponentContextFactory.getBaseActivity(wrapper) == activity, "onAttach called multiple times with different Context! "
            + "Hilt Fragments should not be retained.");
    ensureComponentContext();
    inject();
  }
}
