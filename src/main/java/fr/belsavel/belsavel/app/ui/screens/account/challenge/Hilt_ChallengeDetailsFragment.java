package fr.belsavel.belsavel.app.ui.screens.account.challenge;

import componentcontext.ComponentContextFactory;

import contextcheck.ContextChecks;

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
public abstract class Hilt_ChallengeDetailsFragment extends ScreenFragment {
  private ContextWrapper componentContext;

  private boolean hasContext;

  private boolean membersInjected = false;

  private void attachContext() {
    if (componentContext == null) {
      componentContext = ComponentContextFactory.createContextWrapper(super.getContext(), this);
      hasContext = ContextChecks.isContextAvailable(super.getContext());
    }
  }

  @Override
  protected void injectIfNecessary() {
    // The flag is set first, so the other onAttach overload, or a throwing injection, never
    // injects twice.
    if (!membersInjected) {
      membersInjected = true;
      ((ChallengeDetailsFragmentInjector) ((ComponentHolder) ComponentLookup.find(this)).generatedComponent()).injectFragment(((ChallengeDetailsFragment) ComponentLookup.find(this)));
    }
  }

  @Override
  public Context getContext() {
    // Returns null only when there is no base context and none was recorded; otherwise returns the
    // wrapper, creating it if needed.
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
    // The clone gives inflated views the wrapped context and leaves the parent inflater unchanged.
    return superLayoutInflater.cloneInContext(ComponentContextFactory.createInflaterContext(superLayoutInflater, this));
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // componentContext is never reset, so reattaching to another activity would keep a stale
    // wrapper; fail instead.
    Preconditions.checkState(componentContext == null || ComponentContextFactory.getActivity(componentContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    attachContext();
    injectIfNecessary();
  }
}
