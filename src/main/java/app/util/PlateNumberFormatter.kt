package app.util

/**
 * Checks and formats a French number plate as the vehicle plate screen takes it: the current form
 * AA-123-AA, or the older 123 ABC 45. Spaces and dashes typed by the user are ignored and letters
 * are taken in either case.
 */
object PlateNumberFormatter {

    private val current = Regex("^([A-Z]{2})(\\d{3})([A-Z]{2})$")
    private val older = Regex("^(\\d{1,4})([A-Z]{1,3})(\\d{2}|2A|2B)$")

    private fun normalize(plate: String): String = plate.uppercase().replace(Regex("[\\s-]"), "")

    fun isValidPlateNumber(plate: String): Boolean {
        val value = normalize(plate)
        return current.matches(value) || older.matches(value)
    }

    /** The current form is written with dashes, the older one with spaces. */
    fun formatPlateNumber(plate: String): String {
        val value = normalize(plate)
        current.matchEntire(value)?.let { return it.groupValues.drop(1).joinToString("-") }
        older.matchEntire(value)?.let { return it.groupValues.drop(1).joinToString(" ") }
        return value
    }
}
