/*
 * Connects MatchBaseFragment, a BaseLocationPermissionsFragment, to its component. onAttach builds
 * a ContextWrapper for this fragment once, caches it, and only then runs inject. inject fetches
 * the component through GeneratedComponentManagerHolder and hands it this fragment. Both attach
 * overloads call inject, so the injected flag stops a second run.
 */
package fr.belsavel.belsavel.app.ui.screens.match.detail;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import detailinjectors.MatchBaseFragmentComponentInjector;

import fr.belsavel.belsavel.app.ui.screens.BaseLocationPermissionsFragment;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_MatchBaseFragment extends BaseLocationPermissionsFragment {
  private ContextWrapper componentContext;

  private boolean contextFromHilt;

  /**
   * Never reset, so injection happens at most once per instance.
   */
  private boolean injected = false;

  @Override
  protected void inject() {
    if (!injected) {
      // Set before the injector call, so a reentrant call to inject during injection does nothing.
      injected = true;
      ((MatchBaseFragmentComponentInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectMatchBaseFragment((MatchBaseFragment) UnsafeCasts.unsafeCast(this));
    }
  }

  private void initComponentContext() {
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      // Read once, together with the wrapper; getContext uses it to decide whether to return the
      // wrapper when no host context exists.
      contextFromHilt = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public Context getContext() {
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
    // Each call clones the inflater over a new wrapper, so inflated views get a context tied to
    // this fragment.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // Compares the activity behind the cached wrapper with the new one; a mismatch fails the state
    // check.
    ContextWrapper wrapper = componentContext;
    Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initComponentContext();
    inject();
  }
}
