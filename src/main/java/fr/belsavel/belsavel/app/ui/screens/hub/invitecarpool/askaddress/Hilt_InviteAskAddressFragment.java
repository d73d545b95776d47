/*
 * Hilt base for InviteAskAddressFragment over ScreenFragment. On attach it caches a ContextWrapper
 * tied to this fragment, then calls inject. inject reaches the component through
 * GeneratedComponentManagerHolder and fills the fragment's fields once. getContext returns the
 * cached wrapper, or null once detached if the fix is enabled. onGetLayoutInflater clones the
 * inflater onto a fresh wrapper so inflated views can find the fragment's component.
 */
package fr.belsavel.belsavel.app.ui.screens.hub.invitecarpool.askaddress;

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
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_InviteAskAddressFragment extends ScreenFragment {
  private ContextWrapper componentContext;

  private boolean contextInjected;

  private boolean injected = false;

  /**
   * Only builds the wrapper while the cache is null, so repeated calls keep the first one.
   */
  private void initComponentContext() {
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      contextInjected = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  /** {@inheritDoc} */
  @Override
  public Context getContext() {
    // This null path applies only when the host is gone and contextInjected was captured as false.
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
    inject();
  }

  /** {@inheritDoc} */
  @CallSuper
  @Override
  public LayoutInflater onGetLayoutInflater(@Nullable Bundle savedInstanceState) {
    LayoutInflater baseLayoutInflater = super.onGetLayoutInflater(savedInstanceState);
    return baseLayoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(baseLayoutInflater, this));
  }

  /** {@inheritDoc} */
  @CallSuper
  @Override
  public void onAttach(Activity activity) {
    // The host context must exist before initComponentContext reads it, so super.onAttach comes
    // first.
    super.onAttach(activity);
    ContextWrapper componentContext = this.componentContext;
    // Rejects a reattach to a different Activity: the cached wrapper's Activity must match, or
    // IllegalStateException is thrown.
    Preconditions.checkState(componentContext == null || FragmentComponentManager.findActivity(componentContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initComponentContext();
    inject();
  }

  /** {@inheritDoc} */
  @Override
  protected void inject() {
    if (!injected) {
      // Setting the flag first means neither a repeated attach nor a throwing injection runs the
      // component call again.
      injected = true;
      ((InviteAskAddressFragmentInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectInviteAskAddressFragment((InviteAskAddressFragment) UnsafeCasts.unsafeCast(this));
    }
  }
}
