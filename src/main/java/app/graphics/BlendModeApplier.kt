/*
 * Sets a Paint's blend mode from an integer mode converted by DimensionUtils.
 */
package app.graphics

import android.graphics.Paint

object BlendModeApplier {
    fun applyBlendMode(paint: Paint, colorSpaceMode: Int) {
        paint.setBlendMode(DimensionUtils.toAndroidBlendMode(colorSpaceMode))
    }
}
