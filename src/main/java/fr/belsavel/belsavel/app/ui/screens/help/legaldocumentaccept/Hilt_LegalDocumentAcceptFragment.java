/*
 * Hilt base for LegalDocumentAcceptFragment on top of ScreenFragment. On attach, the host context
 * is wrapped once in a ContextWrapper tied to this fragment, and inject asks the component reached
 * through GeneratedComponentManagerHolder to fill the fragment's fields. The injected flag limits
 * that to one run per instance. getContext serves the cached wrapper, and onGetLayoutInflater
 * binds a clone of the inflater to a new wrapper, so inflated views see the fragment's component.
 */
package fr.belsavel.belsavel.app.ui.screens.help.legaldocumentaccept;

import legalaccept.LegalDocumentAcceptFragmentInjector;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.ui.base.ScreenFragment;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_LegalDocumentAcceptFragment extends ScreenFragment {
  private ContextWrapper componentContext;

  private boolean contextInjected;

  private boolean injected = false;

  private void initComponentContext() {
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      // Reads the flag with the same base context that was just wrapped; it stays false until the
      // wrapper exists, because both are set only here.
      contextInjected = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  /** {@inheritDoc} */
  @Override
  public Context getContext() {
    // Trace: after detach, super.getContext() is null; with the flag false this yields null, and
    // with it true the cached wrapper is returned unchanged.
    if (super.getContext() == null && !contextInjected) {
      return null;
    }
    initComponentContext();
    return componentContext;
  }

  /** {@inheritDoc} */
  @CallSuper
  @Override
  public void onAttach(@NonNull Context context) {
    super.onAttach(context);
    initComponentContext();
    inject();
  }

  /** {@inheritDoc} */
  @CallSuper
  @Override
  public LayoutInflater onGetLayoutInflater(@Nullable Bundle savedInstanceState) {
    LayoutInflater baseLayoutInflater = super.onGetLayoutInflater(savedInstanceState);
    return baseLayoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(baseLayoutInflater, this));
  }

  /** {@inheritDoc} */
  @CallSuper
  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper componentContext = this.componentContext;
    // Throws IllegalStateException if a wrapper from an earlier attach points to a different
    // Activity than the one now attaching.
    Preconditions.checkState(componentContext == null || FragmentComponentManager.findActivity(componentContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initComponentContext();
    inject();
  }

  /** {@inheritDoc} */
  @Override
  protected void inject() {
    if (!injected) {
      // Flipped before injecting, so both onAttach overloads can call inject and the fields are
      // filled only once.
      injected = true;
      ((LegalDocumentAcceptFragmentInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectLegalDocumentAcceptFragment((LegalDocumentAcceptFragment) UnsafeCasts.unsafeCast(this));
    }
  }
}
