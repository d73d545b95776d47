/*
 * Base for HomeActivity that injects its fields once a context is available. The constructor
 * registers a context-available listener, and that listener calls inject. inject casts this to
 * GeneratedComponentManagerHolder and asks its component to fill HomeActivity, once per instance.
 */
package fr.belsavel.belsavel.app.ui.screens.home;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import fr.belsavel.belsavel.app.ui.BaseActivity;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class HomeActivityBase extends BaseActivity {
  /**
   * Registering in the constructor ensures the listener is in place before the activity's context
   * becomes available.
   */
  HomeActivityBase() {
    super();
    registerContextListener();
  }

  private boolean injected = false;

  private void registerContextListener() {
    this.addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        HomeActivityBase.this.inject();
      }
    });
  }

  /** {@inheritDoc} */
  @Override
  protected void inject() {
    // Guards against a second injection if the listener fires again.
    if (!injected) {
      injected = true;
      ((HomeActivityInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectHomeActivity((HomeActivity) UnsafeCasts.unsafeCast(this));
    }
  }
}
