/*
 * Decides whether a gesture point lands on a composable that is fully shown inside its host view.
 * isGestureOccluded first keeps only the options whose layout lies entirely within the view's
 * visible rect, using isLayoutVisibleInView, then tests the gesture's x and y against each
 * remaining option's rectangle.
 */
package app.gesture.occlusion

import android.graphics.Rect
import android.view.View
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect as ComposeRect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.boundsInWindow
import e8.DeliveryOption
import e8.Frame

fun isLayoutVisibleInView(layoutCoordinates: LayoutCoordinates, view: View?): Boolean {
    // A detached layout counts as not visible; boundsInWindow is read only for attached ones.
    if (!layoutCoordinates.isAttached) {
        return false
    }

    val viewportRect =
        Rect().apply {
            // A null view, or a view with no visible area, returns false from the
            // whole function.
            if (view == null || !view.getGlobalVisibleRect(this)) {
                return false
            }
        }

    // Example: visible rect (0, 0, 100, 200) and bounds (10, 190, 50, 210) give false, since
    // bottom 210 exceeds 200; partial overlap never counts.
    val bounds = layoutCoordinates.boundsInWindow()
    val oLeft = bounds.left
    val oTop = bounds.top
    val oRight = bounds.right
    val oBottom = bounds.bottom
    val vLeft = viewportRect.left
    val vTop = viewportRect.top
    val vRight = viewportRect.right
    val vBottom = viewportRect.bottom

    // Vérifier si le composable est entièrement à l'intérieur de la vue
    return oTop >= vTop && oLeft >= vLeft && oRight <= vRight && oBottom <= vBottom
}

fun isGestureOccluded(occludedComposables: List<DeliveryOption>, gestureData: Frame): Boolean {
    // it.view.get() may return null, and such options are dropped by isLayoutVisibleInView.
    val visibleOccluded = occludedComposables.filter { isLayoutVisibleInView(it.layoutCoordinates, it.view.get()) }

    // Compose Rect.contains includes the left and top edges but excludes right and bottom, so with
    // offset (10, 20) and size (30, 40) the point (39, 59) hits and (40, 20) does not.
    return visibleOccluded.any { composable ->
        Offset(composable.x, composable.y).let { offset ->
            ComposeRect(
                offset = offset,
                size = Size(
                    composable.right - composable.x,
                    composable.bottom - composable.top
                )
            )
        }.contains(Offset(gestureData.x, gestureData.y))
    }
}
