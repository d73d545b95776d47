/*
 * Fetches the vehicle brand list from the server through VehicleModelApi on the IO dispatcher and
 * returns the API's Result unchanged.
 */
package app.ride

import app.api.VehicleModelApi
import app.api.ApiClient
import app.api.getVehicleModels
import app.data.models.VehicleBrand
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class VehicleRepository(private val apiManager: ApiClient) : VehicleDataSource {
    override suspend fun loadVehicleBrands(): Result<ArrayList<VehicleBrand>> {
        return withContext(Dispatchers.IO) {
            VehicleModelApi.getVehicleModels(apiManager)
        }
    }
}
