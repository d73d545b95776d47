package fr.belsavel.belsavel.app.ui.screens.account.sponsorship.invite;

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

import invite.InviteFragment_GeneratedInjector;

import app.ui.base.ScreenFragment;

/**
 * Injects InviteFragment once, on its first attach, and keeps one context wrapper for the rest of
 * its life.
 */
public abstract class Hilt_InviteFragment extends ScreenFragment {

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
      // Set before the injector call, so a nested inject() cannot inject twice.
      injected = true;
      ((InviteFragment_GeneratedInjector) ((c_2) e_2
          .a(this)).k()).injectInviteFragment(((InviteFragment) e_2.a(this)));
    }
  }

  @Override
  public Context getContext() {
    // Returns null before attach; once isAppContext is true, the stored wrapper is returned even
    // without a host context.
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
    return localInflater
        .cloneInContext(g_2.c(localInflater, this));
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrappedActivity = contextWrapper;
    // Fails when onAttach repeats with a different activity; a first attach always passes because
    // no wrapper exists yet.
    d_2.d(
        wrappedActivity == null || g_2.d(wrappedActivity) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initContext();
    inject();
  }
}
