package fr.belsavel.belsavel.app.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import managers.ComponentManager;

import components.ComponentHolder;
import components.ComponentLookup;

/** custom view base class for hilt injection */
public abstract class HiltMatchFiltersHubViewLayout extends LinearLayout
    implements ComponentHolder {
  /** generated component manager */
  private ComponentManager componentManager;
  
  /** boolean for injecting for once per view */
  private boolean injected;

  /**
   * Package-private, so only subclasses in this package can call it. Injection is skipped in
   * layout-editor previews, leaving injected fields null there. Subclass field initializers run
   * after this constructor, so they would overwrite injected values.
   */
  HiltMatchFiltersHubViewLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    if (!isInEditMode()) {
      inject();
    }
  }

  /** componentManager() returns instance of ComponentManager */
  public final ComponentManager componentManager() {
    if (componentManager == null) {
      componentManager = createComponentManager();
    }
    return componentManager;
  }

  /** createComponentManager() instantiates ComponentManager */
  protected ComponentManager createComponentManager() {
    return new ComponentManager(this, false);
  }

  /** inject() injects this view once */
  protected void inject() {
    // Runs once per view. The casts need the component to implement MatchFiltersHubViewInjectable
    // and the lookup to yield a MatchFiltersHubView.
    if (!injected) {
      injected = true;
      ((MatchFiltersHubViewInjectable) generatedComponent()).inject(((MatchFiltersHubView) ComponentLookup.lookup(this)));
    }
  }

  /** generatedComponent() defaults to componentManager().generatedComponent() */
  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }
}
