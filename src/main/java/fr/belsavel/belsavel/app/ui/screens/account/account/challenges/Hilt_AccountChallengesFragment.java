package fr.belsavel.belsavel.app.ui.screens.account.account.challenges;

import challengesinjection.AccountChallengesInjector;
import componentcontext.ComponentContextFactory;
import contextflags.ContextChecks;
import fr.belsavel.belsavel.app.ui.screens.account.account.AccountTabBaseViewFragment;
import injection.ComponentHolder;
import injection.ComponentLookup;
import injection.Preconditions;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

/**
 * Both onAttach overloads build the wrapper and inject; the flags below make the second call a
 * no-op.
 */
public abstract class Hilt_AccountChallengesFragment extends AccountTabBaseViewFragment {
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
      // Set before injecting, so a repeated attach or a failed injection does not run the inject
      // call again.
      injected = true;
      ((AccountChallengesInjector) ((ComponentHolder) ComponentLookup.lookup(this)).getComponentManager()).inject((AccountChallengesFragment) ComponentLookup.lookup(this));
    }
  }

  @Override
  public Context getContext() {
    // Null before the first attach. After a base context was recorded, the cached wrapper is
    // returned even when the fragment is detached.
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
    // The wrapper from the first attach is kept, so reattaching to a different activity throws
    // here.
    Preconditions.checkState(componentContext == null || ComponentContextFactory.unwrapActivity(componentContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initContextWrapper();
    injectIfNeeded();
  }
}
