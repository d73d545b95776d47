package fr.belsavel.belsavel.app.ui.screens.account.vehicle.plate;

/**
 * Hilt_VehiclePlateFragment casts its component to this to inject a VehiclePlateFragment.
 */
public interface VehiclePlateFragment_GeneratedInjector {
  void injectVehiclePlateFragment(VehiclePlateFragment fragment);
}
