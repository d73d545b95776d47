/*
 * Contract for drawing on a SurfaceView's canvas, with a Boolean completion callback.
 */
package app.surface

import android.graphics.Canvas
import android.view.SurfaceView

interface SurfaceDrawer {
    fun draw(
        surfaceView: SurfaceView,
        canvas: Canvas,
        complete: (Boolean) -> Unit
    )
}
