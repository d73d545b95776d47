/*
 * Hooks SignUpSuccessFrenchDriverBonusFragment into Hilt by wrapping its context and injecting it
 * once through FrenchDriverBonusComponent. The order inside each onAttach matters. super.onAttach
 * makes the host context available, ensureComponentContext wraps it, and only then does inject
 * fetch the component and call injectFrenchDriverBonusFragment. getContext and onGetLayoutInflater
 * keep returning wrappers built by FragmentComponentManager for as long as the fragment lives.
 */
package fr.belsavel.belsavel.app.ui.screens.onboarding.signup.success;

import signupsuccess.FrenchDriverBonusComponent;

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

public abstract class Hilt_SignUpSuccessFrenchDriverBonusFragment extends ScreenFragment {
  private ContextWrapper componentContext;

  private boolean contextIsHilt;

  private boolean injected = false;

  private void ensureComponentContext() {
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      contextIsHilt = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  protected void inject() {
    if (!injected) {
      // Marking first means the onAttach(Context) and onAttach(Activity) paths cannot inject
      // twice, whichever of them runs first.
      injected = true;
      ((FrenchDriverBonusComponent) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectFrenchDriverBonusFragment(((SignUpSuccessFrenchDriverBonusFragment) UnsafeCasts.unsafeCast(this)));
    }
  }

  @Override
  public Context getContext() {
    if (super.getContext() == null && !contextIsHilt) {
      return null;
    }
    ensureComponentContext();
    return componentContext;
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    ensureComponentContext();
    inject();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater result = super.onGetLayoutInflater(savedInstanceState);
    // The parent inflater is cloned rather than changed, so the host's own inflater keeps its
    // original context.
    return result.cloneInContext(FragmentComponentManager.createContextWrapper(result, this));
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // Read before ensureComponentContext, so the check sees the wrapper from an earlier attach,
    // not one made for this call.
    ContextWrapper wrapper = componentContext;
    Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! "
            + "Hilt Fragments should not be retained.");
    ensureComponentContext();
    inject();
  }
}
