package regularridehours;

import fr.belsavel.belsavel.app.ui.screens.account.regularride.hours.RegularRideHoursFragment;

/**
 * Hilt_RegularRideHoursFragment casts its component to this to inject a RegularRideHoursFragment.
 */
public interface RegularRideHoursFragmentInjector {
  void injectRegularRideHoursFragment(RegularRideHoursFragment fragment);
}
