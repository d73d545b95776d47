/*
 * Defines a closed set of shape variants: a scalar whose value is fixed at zero, a drawable with
 * tint and alpha flags plus a derived aspect ratio, and two marker objects, one holding an empty
 * rectangle.
 */
package drawing.geometry

import android.graphics.RectF
import android.graphics.drawable.Drawable

internal sealed interface Shape {
    class ScalarShape : Shape {
        val value: Float = 0f
    }

    data class DrawableShape(
        val drawable: Drawable,
        val tint: Boolean,
        val applyAlpha: Boolean
    ) : Shape {
        // Height to width ratio: 1 without any intrinsic size, 0 when only one side is known
        val aspectRatio: Float =
            when {
                drawable.intrinsicHeight == -1 && drawable.intrinsicWidth == -1 -> {
                    1f
                }
                drawable.intrinsicHeight == -1 || drawable.intrinsicWidth == -1 -> {
                    0f
                }
                else -> {
                    // Example: intrinsic height 20 and width 10 give 2; toFloat avoids integer
                    // division.
                    drawable.intrinsicHeight / drawable.intrinsicWidth.toFloat()
                }
            }
    }

    object NullShape : Shape

    object EmptyShape : Shape {
        val bounds: RectF = RectF()
    }
}
