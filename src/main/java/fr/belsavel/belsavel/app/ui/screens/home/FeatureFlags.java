package fr.belsavel.belsavel.app.ui.screens.home;

public final class FeatureFlags {
  /**
   * Always true, so any check on it never takes the disabled path.
   */
  public static boolean isEnabled() {
    return true;
  }
}
