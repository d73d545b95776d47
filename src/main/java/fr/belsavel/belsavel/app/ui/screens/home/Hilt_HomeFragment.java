/*
 * Hilt base for HomeFragment that wraps its host context and injects its fields when it attaches.
 * Both onAttach overloads run the super call, build the cached ContextWrapper if it is still null,
 * then call inject. inject asks the component behind GeneratedComponentManagerHolder to inject
 * HomeFragment, guarded so it runs once. getContext and onGetLayoutInflater expose the wrapper so
 * consumers see this fragment's component.
 */
package fr.belsavel.belsavel.app.ui.screens.home;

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

public abstract class Hilt_HomeFragment extends ScreenFragment {
  private ContextWrapper componentContext;

  private boolean contextInjected;

  private boolean injected = false;

  private void initComponentContext() {
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      contextInjected = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  /** {@inheritDoc} */
  @Override
  public Context getContext() {
    // Returns null only when there is no host context and the fix flag was false; otherwise the
    // wrapper is returned, built on demand if needed.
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
    // super.onAttach runs first so the host context is set, since initComponentContext reads it
    // through super.getContext().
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
    // An already-built wrapper must resolve to the attaching Activity, or IllegalStateException is
    // thrown; the wrapper is never reset, so a retained instance fails here.
    Preconditions.checkState(componentContext == null || FragmentComponentManager.findActivity(componentContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initComponentContext();
    inject();
  }

  /** {@inheritDoc} */
  @Override
  protected void inject() {
    if (!injected) {
      // Marked first, so repeated attach callbacks or a throwing component call do not trigger a
      // second injection.
      injected = true;
      ((HomeFragmentInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectHomeFragment((HomeFragment) UnsafeCasts.unsafeCast(this));
    }
  }
}
