/*
 * Base class for HelpFragment that ties Hilt injection to the fragment lifecycle. Either onAttach
 * overload wraps the host context in a ContextWrapper bound to this fragment, caches it, and calls
 * inject. inject finds the component through GeneratedComponentManagerHolder and fills the
 * HelpFragment fields once. getContext returns the cached wrapper, and onGetLayoutInflater returns
 * an inflater bound to a wrapper, so later code sees the fragment's component.
 */
package fr.belsavel.belsavel.app.ui.screens.help.help;

import help.HelpFragmentInjector;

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

public abstract class Hilt_HelpFragment extends ScreenFragment {
  /**
   * Created lazily from the host context and never cleared, so it outlives a detach.
   */
  private ContextWrapper componentContext;

  private boolean contextInjected;

  private boolean injected = false;

  private void initComponentContext() {
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      // Captured once, together with the wrapper; it decides whether getContext keeps returning
      // the wrapper after the fragment loses its host.
      contextInjected = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  /** {@inheritDoc} */
  @Override
  public Context getContext() {
    // When detached with the fix enabled, contextInjected is false, so this returns null instead
    // of the stale wrapper.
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
    super.onAttach(activity);
    ContextWrapper componentContext = this.componentContext;
    Preconditions.checkState(componentContext == null || FragmentComponentManager.findActivity(componentContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initComponentContext();
    inject();
  }

  /** {@inheritDoc} */
  @Override
  protected void inject() {
    if (!injected) {
      // Set before the component call, so a second onAttach, or an injection that throws, never
      // injects twice.
      injected = true;
      ((HelpFragmentInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectHelpFragment((HelpFragment) UnsafeCasts.unsafeCast(this));
    }
  }
}
