/*
 * Prepares CopilotMapFragment for field injection. On attach it wraps the host context in a
 * ContextWrapper bound to this fragment, stores it in componentContext, then asks the component to
 * inject the fragment. Both onAttach overloads follow that order, and the injected flag limits
 * injection to a single run per instance. getContext returns the cached wrapper, and each layout
 * inflater is cloned over a fresh wrapper.
 */
package fr.belsavel.belsavel.app.ui.screens.match.copilot;

import copilotinjectors.CopilotMapFragmentComponentInjector;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import app.ui.base.ScreenFragment;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_CopilotMapFragment extends ScreenFragment {
  private ContextWrapper componentContext;

  private boolean contextFromHilt;

  private boolean injected = false;

  @Override
  protected void inject() {
    if (!injected) {
      injected = true;
      ((CopilotMapFragmentComponentInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectCopilotMapFragment((CopilotMapFragment) UnsafeCasts.unsafeCast(this));
    }
  }

  private void initComponentContext() {
    if (componentContext == null) {
      // The null check makes this run once, so later attaches reuse the first wrapper.
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      contextFromHilt = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public Context getContext() {
    // Returns null while unattached unless the FragmentGetContextFix flag was true when the
    // wrapper was made.
    if (super.getContext() == null && !contextFromHilt) {
      return null;
    }
    initComponentContext();
    return componentContext;
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    initComponentContext();
    inject();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrapper = componentContext;
    // Guards against a retained instance: an existing wrapper must belong to the same activity.
    Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initComponentContext();
    inject();
  }
}
