package fr.belsavel.belsavel.app.ui.screens.hub.invitecarpool.askaddress;

import context.ComponentContextFactory;

import component.ComponentHolder;
import component.Preconditions;
import component.ComponentLookup;

import internal.ContextChecks;

import invitecarpool.InviteAskAddressFragmentInjector;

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
public abstract class Hilt_InviteAskAddressFragment extends ScreenFragment {
  private ContextWrapper componentContext;

  private boolean contextInjected;

  private boolean injected = false;

  /**
   * Creates the wrapper only once; both it and contextInjected reflect the base context present on
   * that first call.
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
    // Null only while the base context is null and no injected context was seen; otherwise it
    // returns the cached wrapper, even after the base context is gone.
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
    // onAttach(Activity) also runs during attach; the injected flag limits injection to one pass.
    injectFragment();
  }

  /** {@inheritDoc} */
  @CallSuper
  @Override
  public LayoutInflater onGetLayoutInflater(@Nullable Bundle savedInstanceState) {
    LayoutInflater baseLayoutInflater = super.onGetLayoutInflater(savedInstanceState);
    // The clone hands the component context to every view this fragment inflates.
    return baseLayoutInflater.cloneInContext(ComponentContextFactory.createInflaterContext(baseLayoutInflater, this));
  }

  /** {@inheritDoc} */
  @CallSuper
  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // Copied before initComponentContext so the check below sees the earlier wrapper.
    ContextWrapper componentContext = this.componentContext;
    // Reattaching to a different activity throws here.
    Preconditions.checkState(componentContext == null || ComponentContextFactory.unwrapActivity(componentContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initComponentContext();
    injectFragment();
  }

  /** {@inheritDoc} */
  @Override
  protected void injectFragment() {
    if (!injected) {
      // Raised first, so injection never repeats, even after a failure.
      injected = true;
      ((InviteAskAddressFragmentInjector) ((ComponentHolder) ComponentLookup.lookupComponent(this)).getGeneratedComponent()).injectInviteAskAddressFragment((InviteAskAddressFragment) ComponentLookup.lookupComponent(this));
    }
  }
}
