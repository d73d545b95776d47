/*
 * Linear interpolation between two floats.
 */
package math

object Interpolation {
    /**
     * t = 0 gives start and t = 1 gives end; for example, start 2, end 6 and t 0.5 give 4. A t
     * outside 0..1 extrapolates.
     */
    fun lerp(start: Float, end: Float, t: Float): Float {
        return (1 - t) * start + t * end
    }
}
