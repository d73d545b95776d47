package fr.belsavel.belsavel.app.ui.screens.account.frenchdriverbonus;

import contextcheck.ContextChecks;

import bonusinjection.FrenchDriverBonusFragmentInjector;

import componentcontext.ComponentContextFactory;

import components.ComponentHolder;
import components.ComponentLookup;
import components.Preconditions;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import app.ui.base.ScreenFragment;

/**
 * Wraps the host context once per instance and injects members at most once.
 */
public abstract class Hilt_FrenchDriverBonusFragment extends ScreenFragment {
  private ContextWrapper componentContext;

  private boolean hasContext;

  private boolean membersInjected = false;

  /**
   * Builds the wrapper only on the first call; hasContext is fixed at that moment.
   */
  private void attachContext() {
    if (componentContext == null) {
      componentContext = ComponentContextFactory.createContextWrapper(super.getContext(), this);
      hasContext = ContextChecks.isContextAvailable(super.getContext());
    }
  }

  @Override
  protected void injectIfNecessary() {
    // The flag is set first, so both onAttach overloads, or a throwing injection, never inject
    // twice.
    if (!membersInjected) {
      membersInjected = true;
      ((FrenchDriverBonusFragmentInjector) ((ComponentHolder) ComponentLookup.find(this)).generatedComponent()).injectFragment(((FrenchDriverBonusFragment) ComponentLookup.find(this)));
    }
  }

  @Override
  public Context getContext() {
    // Returns null only with no base context and none recorded; otherwise returns the wrapper.
    if (super.getContext() == null && !hasContext) {
      return null;
    }
    attachContext();
    return componentContext;
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    attachContext();
    injectIfNecessary();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater superLayoutInflater = super.onGetLayoutInflater(savedInstanceState);
    // Views inflated here see the wrapped context; the parent inflater is untouched.
    return superLayoutInflater.cloneInContext(ComponentContextFactory.createInflaterContext(superLayoutInflater, this));
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // The wrapper is never cleared, so reattaching to a different activity must fail rather than
    // reuse it.
    Preconditions.checkState(componentContext == null || ComponentContextFactory.getActivity(componentContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    attachContext();
    injectIfNecessary();
  }
}
