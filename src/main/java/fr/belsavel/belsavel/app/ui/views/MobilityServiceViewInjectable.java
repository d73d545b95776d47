package fr.belsavel.belsavel.app.ui.views;

/** generated component interface for automatic injection of properties */
public interface MobilityServiceViewInjectable {
  /**
   * HiltMobilityServiceViewLayout casts its generated component to this type to inject.
   */
  void inject(MobilityServiceView instance);
}
