package fr.belsavel.belsavel.app.ui.screens.account.sponsorship.sponsoredusers;

import E8.a_2;

import I8.g_2;

import L8.c_2;
import L8.d_2;
import L8.e_2;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import sponsoredusers.SponsoredUsersFragment_GeneratedInjector;

import app.ui.base.ScreenFragment;

/**
 * Base of SponsoredUsersFragment; inject() and initContext() each act only on their first
 * effective call.
 */
public abstract class Hilt_SponsoredUsersFragment extends ScreenFragment {

  private ContextWrapper contextWrapper;

  private boolean injected = false;

  private boolean isAppContext;

  private void initContext() {
    if (contextWrapper == null) {
      contextWrapper = g_2.b(super.getContext(), this);
      isAppContext = a_2.a(super.getContext());
    }
  }

  @Override
  protected void inject() {
    if (!injected) {
      // Marked before the injector call, so repeated or nested calls skip injection.
      injected = true;
      ((SponsoredUsersFragment_GeneratedInjector) ((c_2) e_2
          .a(this)).k()).injectSponsoredUsersFragment(((SponsoredUsersFragment) e_2.a(this)));
    }
  }

  @Override
  public Context getContext() {
    // Null before the first attach. If isAppContext was set true, the old wrapper is still
    // returned after the host context is gone.
    if (super.getContext() == null && !isAppContext) {
      return null;
    }

    initContext();
    return contextWrapper;
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    initContext();
    inject();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater localInflater = super.onGetLayoutInflater(savedInstanceState);
    // Inflation goes through a clone, so the inflater from the base class is left unchanged.
    return localInflater
        .cloneInContext(g_2.c(localInflater, this));
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrappedActivity = contextWrapper;
    // Repeat attaches must come with the same activity; the first attach passes because the
    // wrapper is still null.
    d_2.d(
        wrappedActivity == null || g_2.d(wrappedActivity) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initContext();
    inject();
  }
}
