package app.api

import app.analytics2.ConnectionManager
import app.data.models.VehicleBrand
import app.data.models.VehicleModel
import app.util.Logger
import com.google.firebase.Firebase
import com.google.firebase.crashlytics.crashlytics
import fr.belsavel.belsavel.app.exceptions.ApiException
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Get all vehicle brands with their models.
 *
 * @return List of vehicle brands.
 */
fun ApiClient.getVehicleModels(): Result<ArrayList<VehicleBrand>> {
    // Brands keep server order, and each brand carries its own models.
    val vehicles = ArrayList<VehicleBrand>()
    val call = request("/vehicle_models/", ConnectionManager.HttpMethod.GET, null, null, null, null, true)
    return if(call.exceptionOrNull() == null){
        // Analyze raw server response.
        val apiResponse = call.getOrNull()!!
        val responseCode = apiResponse.responseCode
        if(responseCode == 200){
            try{
                // Parse raw server response.
                val jsonResponse = JSONArray(apiResponse.responseBody)
                for(i in 0..<jsonResponse.length()){
                    val jsonBrand = jsonResponse.getJSONObject(i)
                    // One malformed brand or model fails the whole list with ApiException.
                    vehicles.add(parseVehicleBrand(jsonBrand))
                }
                Result.success(vehicles)
            }catch(e: JSONException){
                Logger.instance.logError("Tamed", "getVehiclesList", e)
                Firebase.crashlytics.recordException(e)
                Result.failure(ApiException())
            }
        }else{
            Result.failure(ApiException())
        }
    }else{
        // Return the request failure or a generic [ApiException].
        Result.failure(call.exceptionOrNull() ?: ApiException())
    }
}

/**
 * Parse a vehicle brand and its models.
 *
 * @param jsonResponse A JSON object describing a brand.
 * @return A new vehicle brand.
 */
private fun parseVehicleBrand(jsonResponse: JSONObject): VehicleBrand {
    val vehicleBrand = VehicleBrand()
    // "id", "name" and "models" are required; getInt, getString and getJSONArray throw
    // JSONException when any of them is absent.
    vehicleBrand.id = jsonResponse.getInt("id")
    vehicleBrand.name = jsonResponse.getString("name")
    val jsonVehiclesArray = jsonResponse.getJSONArray("models")
    for(j in 0..<jsonVehiclesArray.length()){
        vehicleBrand.models.add(parseVehicleModel(jsonVehiclesArray.getJSONObject(j)))
    }
    return vehicleBrand
}

/**
 * Parse a vehicle model.
 *
 * @param jsonResponse A JSON object describing a model.
 * @return A new vehicle model.
 */
private fun parseVehicleModel(jsonResponse: JSONObject): VehicleModel {
    val vehicleModel = VehicleModel()
    vehicleModel.id = jsonResponse.getInt("id")
    vehicleModel.name = jsonResponse.getString("name")
    // The category is optional: an absent id becomes 0 and an absent name becomes "".
    vehicleModel.categoryId = jsonResponse.optInt("category_id")
    vehicleModel.categoryName = jsonResponse.optString("category_name")
    return vehicleModel
}
