/*
 * Injects ChallengeDetailsActivity's members as soon as the activity has a context. The
 * constructor registers a listener, and that listener calls inject(). inject() asks the activity's
 * component for a ChallengeDetailsActivityInjector and passes it the activity.
 */
package fr.belsavel.belsavel.app.ui.screens.account.challenge;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import fr.belsavel.belsavel.app.ui.BaseActivity;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class ChallengeDetailsActivityInjectionBase extends BaseActivity {
  /**
   * Set on the first inject() call so that later context callbacks never inject the activity
   * twice.
   */
  private boolean injected = false;

  ChallengeDetailsActivityInjectionBase() {
    registerContextListener();
  }

  private void registerContextListener() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  @Override
  protected void inject() {
    if (!injected) {
      injected = true;
      ((ChallengeDetailsActivityInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectActivity(((ChallengeDetailsActivity) UnsafeCasts.unsafeCast(this)));
    }
  }
}
