/*
 * Mutable 2D vector whose methods change x and y in place instead of returning new vectors.
 */
package drawing.geometry

data class Vector(
    var x: Float = 0f,
    var y: Float = 0f
) {

    fun scale(factor: Float) {
        x *= factor
        y *= factor
    }

    fun add(v: Vector) {
        x += v.x
        y += v.y
    }

    fun addScaled(v: Vector, scale: Float) {
        x += v.x * scale
        y += v.y * scale
    }

}
