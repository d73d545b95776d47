package fr.belsavel.belsavel.app.ui.screens.home;

/**
 * Hilt_HomeFragment casts its component to this to inject a HomeFragment.
 */
public interface HomeFragmentInjector {
  void injectHomeFragment(HomeFragment fragment);

  /** The name under which DaggerAppComponent sets this field. */
  public static void injectSessionPrefs(HomeFragment instance, app.config.SessionPrefs value) {
    HomeFragmentFieldSetter.assignAppSettings(instance, value);
  }

  /** The name under which DaggerAppComponent sets this field. */
  public static void injectAppSettings(HomeFragment instance, app.config.AppSettings value) {
    HomeFragmentFieldSetter.assignSettingsStore(instance, value);
  }

  /** The name under which DaggerAppComponent sets this field. */
  public static void injectPostOnboardingPreferences(HomeFragment instance, app.config.PostOnboardingPreferences value) {
    HomeFragmentFieldSetter.assignPostOnboardingEventStore(instance, value);
  }

  /** The name under which DaggerAppComponent sets this field. */
  public static void injectAppReviewHelper(HomeFragment instance, app.review.AppReviewHelper value) {
    HomeFragmentFieldSetter.assignReviewManagerUtils(instance, value);
  }
}
