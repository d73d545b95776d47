package fr.belsavel.belsavel.app.ui.screens.account.accountsettings;

import componentcontext.ComponentContextFactory;
import contextflags.ContextChecks;
import injection.ComponentHolder;
import injection.ComponentLookup;
import injection.Preconditions;
import app.ui.base.ScreenFragment;
import settingsinjection.AccountSettingsInjector;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

/**
 * One wrapper and one injection per instance; a reattach to a different activity is rejected in
 * onAttach.
 */
public abstract class Hilt_AccountSettingsFragment extends ScreenFragment {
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
      // Set first, so both onAttach overloads share a single injection, and an injection that
      // throws is not retried.
      injected = true;
      ((AccountSettingsInjector) ((ComponentHolder) ComponentLookup.lookup(this)).getComponentManager()).inject((AccountSettingsFragment) ComponentLookup.lookup(this));
    }
  }

  @Override
  public Context getContext() {
    // Null before the first attach. Once a base context was recorded, the first wrapper is
    // returned even after the fragment detaches.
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
    // The cached wrapper must unwrap to this same activity, because it is built once and never
    // replaced.
    Preconditions.checkState(componentContext == null || ComponentContextFactory.unwrapActivity(componentContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initContextWrapper();
    injectIfNeeded();
  }
}
