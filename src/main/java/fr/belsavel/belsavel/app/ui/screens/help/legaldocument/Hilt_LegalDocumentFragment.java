/*
 * Hilt base for LegalDocumentFragment, layered over WebViewFragment. Attaching through either
 * onAttach overload wraps the host context in a component-aware ContextWrapper and caches it in
 * componentContext. It then calls inject, which looks up the component via
 * GeneratedComponentManagerHolder and fills the fragment's fields a single time. getContext
 * returns the cached wrapper, and onGetLayoutInflater clones the inflater onto a fresh wrapper for
 * this fragment.
 */
package fr.belsavel.belsavel.app.ui.screens.help.legaldocument;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.account.LegalDocumentFragmentInjector;
import fr.belsavel.belsavel.app.ui.screens.others.webview.WebViewFragment;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_LegalDocumentFragment extends WebViewFragment {
  private ContextWrapper componentContext;

  private boolean contextInjected;

  private boolean injected = false;

  private void initializeComponentContext() {
    // Only a call made while the cache is null builds the wrapper; later calls, including any
    // after a detach, reuse it.
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      contextInjected = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  /** {@inheritDoc} */
  @Override
  public Context getContext() {
    if (super.getContext() == null && !contextInjected) {
      return null;
    }
    initializeComponentContext();
    return componentContext;
  }

  /** {@inheritDoc} */
  @CallSuper
  @Override
  public void onAttach(@NonNull Context context) {
    super.onAttach(context);
    initializeComponentContext();
    inject();
  }

  /** {@inheritDoc} */
  @CallSuper
  @Override
  public LayoutInflater onGetLayoutInflater(@Nullable Bundle savedInstanceState) {
    LayoutInflater baseLayoutInflater = super.onGetLayoutInflater(savedInstanceState);
    // Views inflated through the clone get a context bound to this fragment, so they can reach its
    // component.
    return baseLayoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(baseLayoutInflater, this));
  }

  /** {@inheritDoc} */
  @CallSuper
  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper componentContext = this.componentContext;
    // A wrapper left from an earlier attach must belong to this same Activity; attaching a kept
    // instance to a different Activity throws IllegalStateException with this message.
    Preconditions.checkState(componentContext == null || FragmentComponentManager.findActivity(componentContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeComponentContext();
    inject();
  }

  /** {@inheritDoc} */
  @Override
  protected void inject() {
    if (!injected) {
      injected = true;
      ((LegalDocumentFragmentInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectLegalDocumentFragment((LegalDocumentFragment) UnsafeCasts.unsafeCast(this));
    }
  }
}
