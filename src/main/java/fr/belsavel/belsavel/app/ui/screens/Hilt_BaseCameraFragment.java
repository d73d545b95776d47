package fr.belsavel.belsavel.app.ui.screens;

import componentcontext.ComponentContextFactory;
import contextflags.ContextChecks;
import injection.ComponentHolder;
import injection.ComponentLookup;
import injection.Preconditions;
import screenbase.BaseCameraFragmentInjector;
import app.ui.base.ScreenFragment;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

/**
 * A fragment attached to a second activity fails the check in onAttach, because the wrapper built
 * on first attach is never reset.
 */
public abstract class Hilt_BaseCameraFragment extends ScreenFragment {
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
      // Set before the inject call, so a second onAttach, or an inject that throws, never injects
      // again.
      injected = true;
      ((BaseCameraFragmentInjector) ((ComponentHolder) ComponentLookup.lookup(this)).getComponentManager()).inject((BaseCameraFragment) ComponentLookup.lookup(this));
    }
  }

  @Override
  public Context getContext() {
    // Before the first attach there is no wrapper to return; once a base context was seen, the
    // wrapper stays and is returned even after detach.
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
