/*
 * Paints with one fixed packed color and folds the requested alpha into that color, leaving the
 * painter's own alpha at full.
 */
package app.graphics

class SolidColorBrush protected constructor() : Brush() {
    var color: Long = 0L
        private set

    constructor(color: Long) : this() {
        this.color = color
    }

    override fun applyTo(size: Long, p: Painter, alpha: Float) {

        p.alpha = 1.0f
        // With a brush color alpha of 0.8 and a requested alpha of 0.5, the painter gets a copy of
        // the color with alpha 0.4.
        val c = if (alpha == 1.0f) color else Color2.copy(color,Color2.alphaOf(color) * alpha)
        p.color = c // Color
        // Clears any shader left on the painter by another brush, so the plain color is what gets
        // drawn.
        if (p.shader != null) {
            p.shader = null
        } // Shader
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SolidColorBrush) return false
        if (!Color2.areEqual(this.color, other.color)) return false
        return true
    }

    override fun hashCode(): Int = Color2.hash(color)

    override fun toString(): String {
        return "SolidColor(value=${Color2.describe(color)})"
    }

}
