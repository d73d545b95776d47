package fr.belsavel.belsavel.app.ui.views;

/** generated component interface for automatic injection of properties */
public interface DriverFundingViewInjectable {
  /**
   * HiltDriverFundingViewLayout casts its generated component to this type to inject.
   */
  void inject(DriverFundingView instance);
}
