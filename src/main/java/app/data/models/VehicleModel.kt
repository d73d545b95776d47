package app.data.models

/**
 * A model of a vehicle brand, with its category.
 */
class VehicleModel {
    var id: Int = 0
    var name: String? = null
    var categoryId: Int = 0
    var categoryName: String? = null
}
