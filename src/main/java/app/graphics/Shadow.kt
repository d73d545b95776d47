/*
 * Describes a shadow by packed color, packed offset and blur radius, and compares and hashes
 * shadows by value.
 */
package app.graphics

import app.geometry.Offset

class Shadow(
    val color: Long = ColorFactory.fromArgb(0xFF000000L), // Default: 0xFF000000U
    val offset: Long = Offset.zero(),
    val blurRadius: Float = 0.0f
) {
    companion object {
        /**
         * Returns the single shared instance built from all the defaults, so callers can reuse it
         * without allocating a new Shadow.
         */
        val defaultShadow: Shadow get() = DefaultShadow

        private val DefaultShadow = Shadow()
    }

    /**
     * Color and offset are packed Longs and are compared through their helpers. Blur is compared
     * directly.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Shadow) return false
        if (!Color2.areEqual(this.color, other.color)) return false
        if (!Offset.areEqual(this.offset, other.offset)) return false
        return this.blurRadius == other.blurRadius
    }

    override fun hashCode(): Int {
        var result = Color2.hash(color)
        result = 31 * result + Offset.hash(offset)
        result = 31 * result + blurRadius.hashCode()
        return result
    }

    override fun toString(): String {
        return "Shadow(color=${Color2.describe(color)}, offset=${Offset.describe(offset)}, blurRadius=$blurRadius)"
    }
}
