package app.data.models

/**
 * A vehicle brand of /vehicle_models/, with its models in server order.
 */
class VehicleBrand {
    var id: Int = 0
    var name: String? = null
    val models: ArrayList<VehicleModel> = ArrayList()
}
