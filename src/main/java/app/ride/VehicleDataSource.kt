package app.ride

import app.data.models.VehicleBrand

/**
 * A failed fetch comes back as a failed Result, not an exception.
 */
interface VehicleDataSource {
    /**
     * Loads the list of vehicle brands
     */
    suspend fun loadVehicleBrands(): Result<ArrayList<VehicleBrand>>
}
