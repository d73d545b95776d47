package fr.belsavel.belsavel.app.ui.screens.home;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import component.ComponentHolder;
import component.ComponentLookup;

import fr.belsavel.belsavel.app.ui.BaseActivity;

/**
 * Injects HomeActivity fields once, when a context first becomes available.
 */
public abstract class HomeActivityBase extends BaseActivity {
  HomeActivityBase() {
    super();
    // Registered in the constructor so the listener exists before any context is delivered.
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
    // Guards against repeated context callbacks injecting twice.
    if (!injected) {
      injected = true;
      ((HomeActivityInjector) ((ComponentHolder) ComponentLookup.lookupComponent(this)).getGeneratedComponent()).injectHomeActivity((HomeActivity) ComponentLookup.lookupComponent(this));
    }
  }
}
