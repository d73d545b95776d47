package regularride;

import fr.belsavel.belsavel.app.ui.screens.account.regularride.regularride.RegularRideFragment;

/**
 * Hilt_RegularRideFragment casts its component to this to inject a RegularRideFragment.
 */
public interface RegularRideFragmentInjector {
  void injectRegularRideFragment(RegularRideFragment fragment);

  /** The name under which DaggerAppComponent sets this field. */
  public static void injectLocaleManager(RegularRideFragment instance, app.util.LocaleManager value) {
    instance.languageUtils = value;
  }
}
