/*
 * Describes a size in dp with a mass and mass variance, rejects zero mass at construction, and
 * offers three presets.
 */
package drawing.geometry

data class Size(
    val sizeInDp: Int,
    val mass: Float = 5f,
    val massVariance: Float = 0.2f
) {

    init {
        require(mass != 0f) { "mass=$mass must be != 0" }
    }

    companion object {

        val SMALL = Size(
            sizeInDp = 6,
            mass = 4f
        )

        val MEDIUM = Size(
            sizeInDp = 8,
            mass = 5f
        )

        val LARGE = Size(
            sizeInDp = 10,
            mass = 6f
        )
    }
}
