/*
 * Injects ProfileEditFragment's dependencies when it attaches, and wraps its host context in a
 * Hilt component context built once by initContextWrapper. Either onAttach overload builds the
 * wrapper and then injects; the null check on the wrapper and the injected flag keep both steps to
 * a single run. getContext returns that wrapper, and onGetLayoutInflater clones the inflater into
 * a fresh wrapper for view inflation.
 */
package fr.belsavel.belsavel.app.ui.screens.account.profileedit;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import fr.belsavel.belsavel.app.ui.screens.BaseCameraFragment;

import profileedit.ProfileEditFragmentInjector;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_ProfileEditFragment extends BaseCameraFragment {
  /**
   * Stays null until the first attach; after that it is never replaced, even on a repeat attach.
   */
  private ContextWrapper componentContext;

  private boolean disableGetContextFix;

  /**
   * Flips to true before injectProfileEditFragment is called, so the member injection runs at most
   * once per instance.
   */
  private boolean injected = false;

  private void initContextWrapper() {
    // Only the first call builds the wrapper and records disableGetContextFix; later calls keep both.
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  protected void inject() {
    if (!injected) {
      // The cast to GeneratedComponentManagerHolder throws ClassCastException if the runtime
      // instance does not implement it.
      injected = true;
      ((ProfileEditFragmentInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent())
          .injectProfileEditFragment(((ProfileEditFragment) UnsafeCasts.unsafeCast(this)));
    }
  }

  @Override
  public Context getContext() {
    // A detached fragment yields null unless the fix was recorded as disabled at the first attach.
    if (super.getContext() == null && !disableGetContextFix) {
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
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Views inflated through this inflater see a wrapper tied to this fragment rather than the
    // plain host context.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper contextWrapper = componentContext;
    // Reattaching to a different activity than the one behind the stored wrapper fails this check.
    Preconditions.checkState(
        contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments"
            + " should not be retained.");
    initContextWrapper();
    inject();
  }
}
