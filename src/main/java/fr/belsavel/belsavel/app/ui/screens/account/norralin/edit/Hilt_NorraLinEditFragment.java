/*
 * Gives a camera-screen fragment its dependencies on attach and hands out a Hilt-aware context.
 * Both onAttach overloads call the superclass first, then build one context wrapper from the host
 * context, then call inject. inject asks the fragment's component for
 * NorraLinEditFragment_GeneratedInjector and fills the concrete subclass's fields. getContext and
 * the layout inflater hand out that wrapper-based context, so lookups made through them reach the
 * fragment's component.
 */
package fr.belsavel.belsavel.app.ui.screens.account.norralin.edit;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import transitpassedit.NorraLinEditFragment_GeneratedInjector;

import fr.belsavel.belsavel.app.ui.screens.BaseCameraFragment;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_NorraLinEditFragment extends BaseCameraFragment {

  /**
   * Built from the first non-null host context and never cleared, so a later attach keeps the
   * first wrapper.
   */
  private ContextWrapper contextWrapper;

  private boolean disableGetContextFix;

  /**
   * Set before the injector call, so a repeated or nested onAttach does not inject a second time.
   */
  private boolean injected = false;

  private void initContextWrapper() {
    if (contextWrapper == null) {
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      // The flag is read only when the wrapper is first built, and later attaches do not re-read
      // it.
      disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  protected void inject() {
    if (!injected) {
      injected = true;
      ((NorraLinEditFragment_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent())
          .injectNorraLinEditFragment(((NorraLinEditFragment) UnsafeCasts.unsafeCast(this)));
    }
  }

  @Override
  public Context getContext() {
    // Null before attach; after disableGetContextFix is set true, the stored wrapper is returned even
    // without a host context.
    if (super.getContext() == null && !disableGetContextFix) {
      return null;
    }

    initContextWrapper();
    return contextWrapper;
  }

  @Override
  public void onAttach(Context context) {
    // The superclass runs first so super.getContext() is non-null when initContextWrapper builds
    // the wrapper from it.
    super.onAttach(context);
    initContextWrapper();
    inject();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater localInflater = super.onGetLayoutInflater(savedInstanceState);
    // Views inflated through this clone see the component-aware wrapper instead of the plain host
    // context.
    return localInflater
        .cloneInContext(FragmentComponentManager.createContextWrapper(localInflater, this));
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrappedActivity = contextWrapper;
    // This throws IllegalStateException when an earlier wrapper belongs to another activity, as
    // happens if the fragment outlives its activity. The first attach always passes because the
    // wrapper is still null.
    Preconditions.checkState(
        wrappedActivity == null || FragmentComponentManager.findActivity(wrappedActivity) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initContextWrapper();
    // If the superclass routes one onAttach into the other, the null check and the injected flag
    // make the second pair of calls no-ops.
    inject();
  }
}
