package fr.belsavel.belsavel.app.ui.screens.onboarding.signup.success;

import signupsuccess.FrenchDriverBonusComponent;

import flags.ContextChecks;

import managers.ComponentContextFactory;

import internal.ComponentHolder;
import internal.Preconditions;
import internal.ComponentLookup;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import app.ui.base.ScreenFragment;

/**
 * Builds the component context lazily and injects SignUpSuccessFrenchDriverBonusFragment once.
 */
public abstract class Hilt_SignUpSuccessFrenchDriverBonusFragment extends ScreenFragment {
  private ContextWrapper componentContext;

  private boolean contextIsHilt;

  private boolean injected = false;

  private void ensureComponentContext() {
    if (componentContext == null) {
      componentContext = ComponentContextFactory.create(super.getContext(), this);
      contextIsHilt = ContextChecks.isHiltContext(super.getContext());
    }
  }

  @Override
  protected void inject() {
    if (!injected) {
      // Set before the component call, so a second onAttach overload or a repeated attach skips
      // it.
      injected = true;
      ((FrenchDriverBonusComponent) ((ComponentHolder) ComponentLookup.lookup(this)).getComponent()).injectFrenchDriverBonusFragment(((SignUpSuccessFrenchDriverBonusFragment) ComponentLookup.lookup(this)));
    }
  }

  @Override
  public Context getContext() {
    // Before any attach contextIsHilt is still false, so this returns null rather than building a
    // wrapper from no context.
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
    return result.cloneInContext(ComponentContextFactory.createInflaterContext(result, this));
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrapper = componentContext;
    // Fails if the fragment is attached again to a different activity, since the old wrapper would
    // still be in use.
    Preconditions.checkState(wrapper == null || ComponentContextFactory.getBaseActivity(wrapper) == activity, "onAttach called multiple times with different Context! "
            + "Hilt Fragments should not be retained.");
    ensureComponentContext();
    inject();
  }
}
