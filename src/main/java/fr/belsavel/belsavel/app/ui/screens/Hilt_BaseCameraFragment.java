/*
 * Wires member injection into the camera fragment base. On attach, it wraps the host context once
 * in a component context tied to this fragment, then has the component inject the concrete
 * subclass. getContext and the layout inflater both hand out wrappers, so callers and inflated
 * views see an injection-aware context.
 */
package fr.belsavel.belsavel.app.ui.screens;

import screenbase.BaseCameraFragmentInjector;
import app.ui.base.ScreenFragment;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_BaseCameraFragment extends ScreenFragment {
  private ContextWrapper componentContext;

  /**
   * Caches isFragmentGetContextFixDisabled for the first wrapped context, and reads false until
   * initContextWrapper has run.
   */
  private boolean hasBaseContext;

  private boolean injected = false;

  /** Creates the component context the first time it is needed. */
  private void initContextWrapper() {
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      hasBaseContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  /** Injects the fragment's members only once per instance. */
  @Override
  protected void inject() {
    if (!injected) {
      // Flipped before the component call, so when both onAttach overloads run, members are
      // injected once.
      injected = true;
      ((BaseCameraFragmentInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent()).inject((BaseCameraFragment) UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public Context getContext() {
    // Before any attach there is no base context and the flag is still false, so null comes back;
    // with the flag true, the cached wrapper is returned even without a base context.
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
    inject();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater cloneInContext = super.onGetLayoutInflater(savedInstanceState);
    // Make sure that the cloned layout inflater uses the ComponentContext.
    return cloneInContext.cloneInContext(FragmentComponentManager.createContextWrapper(cloneInContext, this));
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // The wrapper is built once and never replaced, so a later attach must come from the same
    // activity it already wraps, or this check fails.
    Preconditions.checkState(componentContext == null || FragmentComponentManager.findActivity(componentContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initContextWrapper();
    inject();
  }
}
