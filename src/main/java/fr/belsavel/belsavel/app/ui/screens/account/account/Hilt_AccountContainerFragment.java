package fr.belsavel.belsavel.app.ui.screens.account.account;

import componentcontext.ComponentContextFactory;
import containerinjection.AccountContainerInjector;
import contextflags.ContextChecks;
import injection.ComponentHolder;
import injection.ComponentLookup;
import injection.Preconditions;
import app.ui.base.ScreenFragment;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

/**
 * The component context is built once per instance and never cleared, so this fragment cannot move
 * to another activity.
 */
public abstract class Hilt_AccountContainerFragment extends ScreenFragment {
  private ContextWrapper componentContext;

  private boolean hasBaseContext;

  private boolean injected = false;

  /** Creates the component context the first time it is needed. */
  private void initContextWrapper() {
    if (componentContext == null) {
      componentContext = ComponentContextFactory.createContext(super.getContext(), this);
      hasBaseContext = ContextChecks.isBaseContext(super.getContext());
    }
  }

  /** Injects the fragment's members only once per instance. */
  @Override
  protected void injectIfNeeded() {
    if (!injected) {
      // Flagged first, so both onAttach overloads can call this and members are injected once,
      // even if injection throws.
      injected = true;
      ((AccountContainerInjector) ((ComponentHolder) ComponentLookup.lookup(this)).getComponentManager()).inject((AccountContainerFragment) ComponentLookup.lookup(this));
    }
  }

  @Override
  public Context getContext() {
    // Returns null until attached, unless a base context was recorded, in which case the first
    // wrapper is still returned.
    if (super.getContext() == null && !hasBaseContext) {
      return null;
    }
    initContextWrapper();
    return componentContext;
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    initContextWrapper();
    injectIfNeeded();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater cloneInContext = super.onGetLayoutInflater(savedInstanceState);
    // Make sure that the cloned layout inflater uses the ComponentContext.
    return cloneInContext.cloneInContext(ComponentContextFactory.createInflaterContext(cloneInContext, this));
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    Preconditions.checkState(componentContext == null || ComponentContextFactory.unwrapActivity(componentContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initContextWrapper();
    injectIfNeeded();
  }
}
