/*
 * Hilt base for HubFragment, built on BaseNotificationPermissionFragment. When it attaches, it
 * creates and caches a ContextWrapper bound to this fragment, then calls inject. inject obtains
 * the component from GeneratedComponentManagerHolder and injects HubFragment, guarded to run once.
 * getContext returns that wrapper, and onGetLayoutInflater binds a clone of the inflater to a new
 * wrapper, so the fragment and its views resolve this fragment's component.
 */
package fr.belsavel.belsavel.app.ui.screens.hub.hub;

import app.home.HubFragmentInjector;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import fr.belsavel.belsavel.app.ui.screens.BaseNotificationPermissionFragment;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_HubFragment extends BaseNotificationPermissionFragment {
  private ContextWrapper componentContext;

  private boolean contextInjected;

  private boolean injected = false;

  private void initComponentContext() {
    if (componentContext == null) {
      // Built from the host context the first time it is needed, then kept for the life of the
      // instance.
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      contextInjected = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  /** {@inheritDoc} */
  @Override
  public Context getContext() {
    // The contextInjected flag is set only together with the wrapper, so a detached fragment gets
    // null unless the fix was disabled at creation.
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
    // The base inflater is cloned rather than changed, so only inflation through this fragment
    // gets the fragment-bound context.
    return baseLayoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(baseLayoutInflater, this));
  }

  /** {@inheritDoc} */
  @CallSuper
  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper componentContext = this.componentContext;
    // A wrapper from an earlier attach that maps to another Activity makes this throw
    // IllegalStateException.
    Preconditions.checkState(componentContext == null || FragmentComponentManager.findActivity(componentContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initComponentContext();
    inject();
  }

  /** {@inheritDoc} */
  @Override
  protected void inject() {
    if (!injected) {
      // Set ahead of the call, so the fields are injected once even though both onAttach overloads
      // reach here.
      injected = true;
      ((HubFragmentInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectHubFragment((HubFragment) UnsafeCasts.unsafeCast(this));
    }
  }
}
