package vehicleedit;

import fr.belsavel.belsavel.app.ui.screens.account.vehicle.vehicleedit.VehicleEditFragment;

/**
 * Hilt_VehicleEditFragment casts its component to this to inject a VehicleEditFragment.
 */
public interface VehicleEditFragment_GeneratedInjector {
  void inject(VehicleEditFragment fragment);
}
