package app.model4

import app.data.models.Vehicle

/**
 * The line that describes the driver's vehicle on a match: brand, model and color, each only when given.
 */
object MatchTextFormatter {
    fun format(vehicle: Vehicle): String =
        listOf(vehicle.brandName, vehicle.modelName, vehicle.color).filter { !it.isNullOrBlank() }.joinToString(" ")
}
