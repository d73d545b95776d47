/*
 * Builds a view background: a colored rectangle rounded only on top, blurred by a colored shadow
 * and inset from the top. Dimension and color resource ids are resolved through the view's
 * context.
 */
package app.util

import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RoundRectShape
import android.view.View
import androidx.core.content.ContextCompat

fun createShadowedBackground(
    view: View,
    backgroundColor: Int,
    cornerRadius: Int,
    shadowColor: Int,
    shadowHeightOffsetDown: Int
): Drawable {

    val cornerRadiusInPx: Float =
        view.context.resources.getDimension(cornerRadius)
    val shadowHeightOffsetDownInPx: Int =
        view.context.resources.getDimension(shadowHeightOffsetDown).toInt()
    val shadowColorId = ContextCompat.getColor(view.context, shadowColor)
    val backgroundColorId = ContextCompat.getColor(view.context, backgroundColor)

    val shadowLength: Float = cornerRadiusInPx

    // Only the top corners are rounded
    val radius = floatArrayOf(cornerRadiusInPx, cornerRadiusInPx, cornerRadiusInPx, cornerRadiusInPx, 0f, 0f, 0f, 0f)

    val shadowedShapeDrawable = ShapeDrawable()

    val paint = Paint()
    paint.style = Paint.Style.FILL

    paint.setShadowLayer(
        shadowLength, 0f, 0f, Color.TRANSPARENT
    )

    val rectPadding = Rect()
    rectPadding.left = 0
    rectPadding.right = 0

    rectPadding.top = shadowHeightOffsetDownInPx
    rectPadding.bottom = 0
    shadowedShapeDrawable.setPadding(rectPadding)

    // Assigned background paint

    shadowedShapeDrawable.paint.setColor(backgroundColorId)
    // The blur radius is a third of the corner radius with no offset, so a 12 px corner gives a 4
    // px shadow on every side.
    shadowedShapeDrawable.paint.setShadowLayer(
        shadowLength / 3,
        0f,
        0f,
        shadowColorId
    )

    // The shadow comes from the paint's shadow layer, which needs the view drawn in a software
    // layer; this changes how the whole view renders.
    view.setLayerType(View.LAYER_TYPE_SOFTWARE, shadowedShapeDrawable.paint)

    shadowedShapeDrawable.shape = RoundRectShape(radius, null, null)

    val shadowForeground = LayerDrawable(arrayOf<Drawable>(shadowedShapeDrawable))
    // The single layer is inset from the top by twice the offset, so a 4 px offset puts the shape
    // 8 px below the top edge.
    shadowForeground.setLayerInset(
        0,
        0,
        shadowHeightOffsetDownInPx * 2,
        0,
        0
    )

    return shadowForeground
}
