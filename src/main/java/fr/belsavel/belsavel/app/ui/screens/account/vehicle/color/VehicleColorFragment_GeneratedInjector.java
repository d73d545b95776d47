package fr.belsavel.belsavel.app.ui.screens.account.vehicle.color;

/**
 * Hilt_VehicleColorFragment casts its component to this to inject a VehicleColorFragment.
 */
public interface VehicleColorFragment_GeneratedInjector {
  void injectVehicleColorFragment(VehicleColorFragment fragment);
}
