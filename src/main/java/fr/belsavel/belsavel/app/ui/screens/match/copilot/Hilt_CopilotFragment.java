package fr.belsavel.belsavel.app.ui.screens.match.copilot;

import getcontextfix.ContextChecks;

import componentmanagers.ComponentContextFactory;

import copilotinjectors.CopilotFragmentComponentInjector;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import app.ui.base.ScreenFragment;

import componentinternal.Preconditions;

/**
 * Base for CopilotFragment that wraps its context and injects its fields once, on the first
 * attach.
 */
public abstract class Hilt_CopilotFragment extends ScreenFragment {
  private ContextWrapper componentContext;

  private boolean contextFromHilt;

  private boolean injected = false;

  @Override
  protected void inject() {
    // The flag is set before injecting, so later onAttach calls never inject a second time.
    if (!injected) {
      injected = true;
      ((CopilotFragmentComponentInjector) ((componentinternal.ComponentHolder) componentinternal.ComponentLookup.cast(this)).generatedComponent()).injectCopilotFragment((CopilotFragment) componentinternal.ComponentLookup.cast(this));
    }
  }

  private void initComponentContext() {
    if (componentContext == null) {
      componentContext = ComponentContextFactory.createContextWrapper(super.getContext(), this);
      contextFromHilt = ContextChecks.isGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public Context getContext() {
    // Once detached, this returns null unless contextFromHilt was set when the wrapper was built.
    // In that case the cached wrapper outlives detachment.
    if (super.getContext() == null && !contextFromHilt) {
      return null;
    }
    initComponentContext();
    return componentContext;
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    initComponentContext();
    inject();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    return inflater.cloneInContext(ComponentContextFactory.createInflaterContextWrapper(inflater, this));
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrapper = componentContext;
    // Reattaching to a different activity fails here, since the cached wrapper and the injected
    // fields still belong to the first one.
    Preconditions.checkState(wrapper == null || ComponentContextFactory.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initComponentContext();
    inject();
  }
}
