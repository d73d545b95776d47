/*
 * Prepares ProofGeneratorFragment for use by wrapping its host context and injecting its fields at
 * attach time. The wrapper and the get-context flag are set once by initComponentContext, and
 * inject fills the fragment through the generated component guarded by the injected flag. Each
 * onAttach overload runs these two steps in order, so whichever overload the lifecycle calls, the
 * fragment is wrapped and injected exactly once.
 */
package fr.belsavel.belsavel.app.ui.screens.account.proofgenerator;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import proofgenerator.ProofGeneratorFragmentInjector;

import app.ui.base.ScreenFragment;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_ProofGeneratorFragment extends ScreenFragment {
  /**
   * The Hilt wrapper around the host context, created on first attach and then kept for the
   * fragment's life.
   */
  private ContextWrapper componentContext;

  private boolean disableGetContextFix;

  /**
   * Once true, later inject calls do nothing; it is never reset back to false.
   */
  private boolean injected = false;

  private void initComponentContext() {
    // Lazily set on first use; later calls leave the wrapper and disableGetContextFix unchanged.
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  protected void inject() {
    if (!injected) {
      // Set before the component call so a repeat attach does not run injectProofGeneratorFragment
      // a second time.
      injected = true;
      ((ProofGeneratorFragmentInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent())
          .injectProofGeneratorFragment(((ProofGeneratorFragment) UnsafeCasts.unsafeCast(this)));
    }
  }

  @Override
  public Context getContext() {
    // When the host context is null and the fix is on, null is returned instead of a stale
    // wrapper; before the first attach the flag is false, so this branch applies.
    if (super.getContext() == null && !disableGetContextFix) {
      return null;
    }
    initComponentContext();
    return componentContext;
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    initComponentContext();
    inject();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Cloning keeps the base inflater's settings but inflates views against a fresh wrapper tied
    // to this fragment.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper contextWrapper = componentContext;
    // On a repeat attach the activity behind the stored wrapper must match the new one, or the
    // state check fails.
    Preconditions.checkState(
        contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments"
            + " should not be retained.");
    initComponentContext();
    inject();
  }
}
