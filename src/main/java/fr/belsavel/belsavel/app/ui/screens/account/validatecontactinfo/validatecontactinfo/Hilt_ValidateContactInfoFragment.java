/*
 * Provides dependency injection and a Hilt-aware context for a contact-info validation screen
 * fragment. Each onAttach overload calls the superclass, then initContext builds one wrapper from
 * the host context and reads the get-context fix flag. inject then fills the subclass's fields
 * once through ValidateContactInfoFragment_GeneratedInjector. getContext returns the stored
 * wrapper, and onGetLayoutInflater clones the inflater onto a fresh wrapper.
 */
package fr.belsavel.belsavel.app.ui.screens.account.validatecontactinfo.validatecontactinfo;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import validatecontactinfo.ValidateContactInfoFragment_GeneratedInjector;

import app.ui.base.ScreenFragment;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_ValidateContactInfoFragment extends ScreenFragment {

  /**
   * Created lazily from the first non-null host context and never replaced afterwards.
   */
  private ContextWrapper contextWrapper;

  /**
   * This is set before the injector runs, so repeated onAttach calls skip injection.
   */
  private boolean injected = false;

  private boolean disableGetContextFix;

  private void initContext() {
    if (contextWrapper == null) {
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      // Evaluated once with the wrapper, so the fix setting cannot change after the first attach.
      disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  protected void inject() {
    if (!injected) {
      injected = true;
      ((ValidateContactInfoFragment_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectValidateContactInfoFragment(((ValidateContactInfoFragment) UnsafeCasts.unsafeCast(this)));
    }
  }

  @Override
  public Context getContext() {
    // No host context and disableGetContextFix false gives null; otherwise the wrapper is built once and
    // then reused.
    if (super.getContext() == null && !disableGetContextFix) {
      return null;
    }

    initContext();
    return contextWrapper;
  }

  @Override
  public void onAttach(Context context) {
    // The superclass attach supplies the context that initContext wraps, so it has to run first.
    super.onAttach(context);
    initContext();
    inject();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater localInflater = super.onGetLayoutInflater(savedInstanceState);
    // Inflated views get a wrapper around this inflater, which lets them resolve through the
    // fragment's component.
    return localInflater
        .cloneInContext(FragmentComponentManager.createContextWrapper(localInflater, this));
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrappedActivity = contextWrapper;
    // Re-attaching to another activity fails here with IllegalStateException. The first attach, or
    // a re-attach to the same activity, passes.
    Preconditions.checkState(
        wrappedActivity == null || FragmentComponentManager.findActivity(wrappedActivity) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initContext();
    // When both onAttach overloads run for one attach, the second initContext and inject calls do
    // nothing.
    inject();
  }
}
