/*
 * Injects an invite screen fragment when it attaches and gives it a context that resolves through
 * Hilt. onAttach calls the superclass, then initContext builds one wrapper from the host context
 * and reads the get-context fix flag, and inject then fills the subclass's fields once through
 * InviteFragment_GeneratedInjector. getContext returns the stored wrapper, and onGetLayoutInflater
 * clones the inflater onto a wrapper, so views and code share the fragment's component.
 */
package fr.belsavel.belsavel.app.ui.screens.account.sponsorship.invite;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import invite.InviteFragment_GeneratedInjector;

import app.ui.base.ScreenFragment;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_InviteFragment extends ScreenFragment {

  /**
   * Null until the first attach. After that it is reused across attaches and never reset.
   */
  private ContextWrapper contextWrapper;

  private boolean injected = false;

  private boolean disableGetContextFix;

  private void initContext() {
    if (contextWrapper == null) {
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      // disableGetContextFix keeps its first value for the life of the instance because this
      // branch runs only once.
      disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  protected void inject() {
    if (!injected) {
      // Flipped before calling the injector, so a nested attach during injection cannot start a
      // second injection.
      injected = true;
      ((InviteFragment_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectInviteFragment(((InviteFragment) UnsafeCasts.unsafeCast(this)));
    }
  }

  @Override
  public Context getContext() {
    // Returns null before attach; once disableGetContextFix is true, the stored wrapper is returned even
    // without a host context.
    if (super.getContext() == null && !disableGetContextFix) {
      return null;
    }

    initContext();
    return contextWrapper;
  }

  @Override
  public void onAttach(Context context) {
    // The order matters: the superclass attach supplies the host context, initContext wraps it,
    // and only then can inject reach the component.
    super.onAttach(context);
    initContext();
    inject();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater localInflater = super.onGetLayoutInflater(savedInstanceState);
    return localInflater
        .cloneInContext(FragmentComponentManager.createContextWrapper(localInflater, this));
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrappedActivity = contextWrapper;
    // This rejects attaching to an activity other than the one the existing wrapper was built on,
    // and throws IllegalStateException. A wrapper that is still null passes.
    Preconditions.checkState(
        wrappedActivity == null || FragmentComponentManager.findActivity(wrappedActivity) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initContext();
    inject();
  }
}
