package fr.belsavel.belsavel.app.ui.screens.account.vehicle.airquality;

/**
 * Hilt_VehicleAirQualityFragment casts its component to this to inject a VehicleAirQualityFragment.
 */
public interface VehicleAirQualityFragment_GeneratedInjector {
  void injectVehicleAirQualityFragment(VehicleAirQualityFragment fragment);
}
