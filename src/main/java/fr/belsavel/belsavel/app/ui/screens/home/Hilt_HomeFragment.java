package fr.belsavel.belsavel.app.ui.screens.home;

import context.ComponentContextFactory;
import internal.ContextChecks;

import component.ComponentHolder;
import component.Preconditions;
import component.ComponentLookup;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.ui.base.ScreenFragment;

/**
 * Adds component-context setup and one-time field injection on top of ScreenFragment.
 */
public abstract class Hilt_HomeFragment extends ScreenFragment {
  private ContextWrapper componentContext;

  private boolean contextInjected;

  private boolean injected = false;

  /**
   * Only the first call builds the wrapper; contextInjected is fixed at that point too.
   */
  private void initComponentContext() {
    if (componentContext == null) {
      componentContext = ComponentContextFactory.createContextWrapper(super.getContext(), this);
      contextInjected = ContextChecks.isInjectedContext(super.getContext());
    }
  }

  /** {@inheritDoc} */
  @Override
  public Context getContext() {
    // Null only when the base context is null and the wrapper was not built from an injected
    // context.
    if (super.getContext() == null && !contextInjected) {
      return null;
    }
    initComponentContext();
    return componentContext;
  }

  /** {@inheritDoc} */
  @CallSuper
  @Override
  public void onAttach(@NonNull Context context) {
    super.onAttach(context);
    initComponentContext();
    // onAttach(Activity) also runs during attach; the injected flag stops a second injection.
    injectFragment();
  }

  /** {@inheritDoc} */
  @CallSuper
  @Override
  public LayoutInflater onGetLayoutInflater(@Nullable Bundle savedInstanceState) {
    LayoutInflater baseLayoutInflater = super.onGetLayoutInflater(savedInstanceState);
    // Inflated views receive the component context via this cloned inflater.
    return baseLayoutInflater.cloneInContext(ComponentContextFactory.createInflaterContext(baseLayoutInflater, this));
  }

  /** {@inheritDoc} */
  @CallSuper
  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // Taken before initComponentContext so the check sees the earlier attach's wrapper.
    ContextWrapper componentContext = this.componentContext;
    // A reattach to a different activity fails this check and throws.
    Preconditions.checkState(componentContext == null || ComponentContextFactory.unwrapActivity(componentContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initComponentContext();
    injectFragment();
  }

  /** {@inheritDoc} */
  @Override
  protected void injectFragment() {
    if (!injected) {
      // Set first so re-entrant or repeated calls skip; a failed injection is not retried.
      injected = true;
      ((HomeFragmentInjector) ((ComponentHolder) ComponentLookup.lookupComponent(this)).getGeneratedComponent()).injectHomeFragment((HomeFragment) ComponentLookup.lookupComponent(this));
    }
  }
}
