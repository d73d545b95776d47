package fr.belsavel.belsavel.app.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/** custom view base class for hilt injection */
public abstract class HiltDriverFundingViewLayout extends LinearLayout
    implements GeneratedComponentManagerHolder {
  /** generated component manager */
  private ViewComponentManager componentManager;
  
  /** boolean for injecting for once per view */
  private boolean injected;

  /**
   * Package-private, so only subclasses in this package can call it. Injection is skipped in
   * layout-editor previews, leaving injected fields null there. Subclass field initializers run
   * after this constructor, so they would overwrite injected values.
   */
  HiltDriverFundingViewLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    if (!isInEditMode()) {
      inject();
    }
  }

  /** componentManager() returns instance of ViewComponentManager */
  public final ViewComponentManager componentManager() {
    if (componentManager == null) {
      componentManager = createComponentManager();
    }
    return componentManager;
  }

  /** createComponentManager() instantiates ViewComponentManager */
  protected ViewComponentManager createComponentManager() {
    return new ViewComponentManager(this, false);
  }

  /** inject() injects this view once */
  protected void inject() {
    // Runs once per view. The casts need the component to implement DriverFundingViewInjectable
    // and the lookup to yield a DriverFundingView.
    if (!injected) {
      injected = true;
      ((DriverFundingViewInjectable) generatedComponent()).inject(((DriverFundingView) UnsafeCasts.unsafeCast(this)));
    }
  }

  /** generatedComponent() defaults to componentManager().generatedComponent() */
  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }
}
