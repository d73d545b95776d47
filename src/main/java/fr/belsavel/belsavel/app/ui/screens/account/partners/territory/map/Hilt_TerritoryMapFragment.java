package fr.belsavel.belsavel.app.ui.screens.account.partners.territory.map;

import contextsupport.ContextChecks;

import componentcontext.ComponentContextFactory;

import componentsupport.Checks;
import componentsupport.ComponentHolder;
import componentsupport.ComponentLookup;

import territorymapinjection.TerritoryMapInjector;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import app.ui.base.ScreenFragment;

public abstract class Hilt_TerritoryMapFragment
    extends ScreenFragment {

  private ContextWrapper componentContext;

  private boolean contextReady;

  private boolean injected = false;

  @Override
  public Context getContext() {
    // Null only when there is no base context and no wrapper was built with contextReady set.
    if (super.getContext() == null && !contextReady) {
      return null;
    }
    initComponentContext();
    return componentContext;
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    initComponentContext();
    injectMembers();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // cloneInContext returns a new inflater, leaving the one from super unchanged.
    return inflater.cloneInContext(ComponentContextFactory.createInflaterContext(inflater, this));
  }

  private void initComponentContext() {
    // Runs once: the wrapper and contextReady are both fixed from the first context seen.
    if (componentContext == null) {
      this.componentContext = ComponentContextFactory.createContextWrapper(super.getContext(), this);
      this.contextReady = ContextChecks.allowsDetachedContext(super.getContext());
    }
  }

  @Override
  protected void injectMembers() {
    // Both onAttach overloads reach this; the flag keeps injection to one pass.
    if (!injected) {
      injected = true;
      TerritoryMapInjector injector = ((TerritoryMapInjector) ((ComponentHolder) ComponentLookup.cast(this)).getComponent());
      injector.injectTerritoryMapFragment((TerritoryMapFragment) ComponentLookup.cast(this));
    }
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrappedContext = componentContext;
    // A repeat attach passes only when the existing wrapper resolves to this same activity.
    Checks.checkState(wrappedContext == null || ComponentContextFactory.findActivity(wrappedContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initComponentContext();
    injectMembers();
  }
}
