/*
 * Attaches a Hilt component context to FavoriteTrackFragment and injects its members, on top of
 * BaseLocationPermissionsFragment. initComponentContext creates the wrapper and captures the
 * get-context flag on the first attach only, and inject fills the fragment's fields through the
 * generated component once. Either onAttach overload runs both steps in that order; getContext
 * then returns the stored wrapper, and onGetLayoutInflater wraps the inflater for view inflation.
 */
package fr.belsavel.belsavel.app.ui.screens.account.regularride.favoritetrack;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import favoritetrack.FavoriteTrackFragmentInjector;

import fr.belsavel.belsavel.app.ui.screens.BaseLocationPermissionsFragment;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_FavoriteTrackFragment extends BaseLocationPermissionsFragment {
  /**
   * Null until the first attach; getContext returns it from then on unless the fragment is
   * detached with the fix on.
   */
  private ContextWrapper componentContext;

  private boolean disableGetContextFix;

  /**
   * Keeps injection to one run per instance, however many times onAttach is called.
   */
  private boolean injected = false;

  private void initComponentContext() {
    // Built only once; disableGetContextFix stays as recorded by the first attach.
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  protected void inject() {
    if (!injected) {
      // The flag changes before the component call, so a second attach never reaches
      // injectFavoriteTrackFragment.
      injected = true;
      ((FavoriteTrackFragmentInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent())
          .injectFavoriteTrackFragment(((FavoriteTrackFragment) UnsafeCasts.unsafeCast(this)));
    }
  }

  @Override
  public Context getContext() {
    // disableGetContextFix defaults to false, so before the first attach, and after detach with
    // the fix on, this returns null.
    if (super.getContext() == null && !disableGetContextFix) {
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
    // A new wrapper on every call, separate from componentContext, so inflated views get a context
    // tied to this fragment.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper contextWrapper = componentContext;
    // A fragment that attaches again must do so to the same activity as its stored wrapper;
    // another activity fails this check.
    Preconditions.checkState(
        contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments"
            + " should not be retained.");
    initComponentContext();
    inject();
  }
}
