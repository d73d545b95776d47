/*
 * Injects MatchValidatedFragment, which extends MatchBaseFragment and keeps its own wrapper, flags
 * and inject override at this level. Attaching creates a fragment-bound ContextWrapper from the
 * parent's context, caches it, then requests injection through the component's
 * MatchValidatedFragmentComponentInjector. Later getContext calls return that wrapper, and
 * inflaters are cloned over new wrappers.
 */
package fr.belsavel.belsavel.app.ui.screens.match.detail;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import detailinjectors.MatchValidatedFragmentComponentInjector;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_MatchValidatedFragment extends MatchBaseFragment {
  /**
   * Private, so ancestor classes cannot read or replace this wrapper.
   */
  private ContextWrapper componentContext;

  private boolean contextFromHilt;

  private boolean injected = false;

  @Override
  protected void inject() {
    if (!injected) {
      injected = true;
      ((MatchValidatedFragmentComponentInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectMatchValidatedFragment((MatchValidatedFragment) UnsafeCasts.unsafeCast(this));
    }
  }

  private void initComponentContext() {
    if (componentContext == null) {
      // super.getContext() resolves through MatchBaseFragment here, so the wrapper wraps whatever
      // context the parent returns.
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      contextFromHilt = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public Context getContext() {
    // With no host context and the flag false, callers get null rather than a wrapper.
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
    // Rejects reattachment to a different activity once a wrapper exists.
    Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initComponentContext();
    inject();
  }
}
