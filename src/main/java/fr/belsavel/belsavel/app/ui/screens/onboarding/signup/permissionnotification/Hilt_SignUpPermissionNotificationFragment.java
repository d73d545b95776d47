/*
 * Gives SignUpPermissionNotificationFragment, through BaseNotificationPermissionFragment, a
 * one-time Hilt injection and a component-aware context. Either onAttach overload first builds and
 * caches a wrapper around the host context. It then calls inject, which takes the component from
 * generatedComponent and has it fill the concrete fragment through
 * injectNotificationPermissionFragment. getContext and onGetLayoutInflater hand out wrappers from
 * FragmentComponentManager in place of the host context. The cached wrapper and the injected flag
 * are never reset, so the fragment stays tied to its first host.
 */
package fr.belsavel.belsavel.app.ui.screens.onboarding.signup.permissionnotification;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import fr.belsavel.belsavel.app.ui.screens.BaseNotificationPermissionFragment;
import notificationpermission.NotificationPermissionComponent;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_SignUpPermissionNotificationFragment extends BaseNotificationPermissionFragment {
  private ContextWrapper componentContext;

  private boolean contextIsHilt;

  private boolean injected = false;

  private void ensureComponentContext() {
    if (componentContext == null) {
      // Called only after super.onAttach in both overloads, so super.getContext() is the host
      // context here; building the wrapper any earlier would wrap null.
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      contextIsHilt = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  protected void inject() {
    if (!injected) {
      // Flipped before the call, so if the cast or the injection throws, a later attach will not
      // try again.
      injected = true;
      ((NotificationPermissionComponent) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectNotificationPermissionFragment(((SignUpPermissionNotificationFragment) UnsafeCasts.unsafeCast(this)));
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
    return result.cloneInContext(FragmentComponentManager.createContextWrapper(result, this));
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrapper = componentContext;
    Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! "
            + "Hilt Fragments should not be retained.");
    ensureComponentContext();
    inject();
  }
}
