package fr.belsavel.belsavel.app.ui.screens.account.vehicle.brand;

/**
 * Hilt_VehicleBrandFragment casts its component to this to inject a VehicleBrandFragment.
 */
public interface VehicleBrandFragment_GeneratedInjector {
  void injectVehicleBrandFragment(VehicleBrandFragment fragment);
}
