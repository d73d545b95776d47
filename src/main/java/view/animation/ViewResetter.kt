/*
 * Returns a View to its resting state: fully opaque, unscaled, untranslated and unrotated, with
 * its pivot at the measured centre, and with the animator's interpolator and start delay cleared.
 */
package view.animation

import android.view.View
import kotlin.jvm.JvmStatic

object ViewResetter {
    @JvmStatic
    fun reset(v: View) {
        v.alpha = 1f
        v.scaleY = 1f
        v.scaleX = 1f
        v.translationY = 0f
        v.translationX = 0f
        v.rotation = 0f
        v.rotationY = 0f
        v.rotationX = 0f
        v.pivotY = v.measuredHeight / 2f
        v.pivotX = v.measuredWidth / 2f
        v.animate()
            .setInterpolator(null)
            .startDelay = 0
    }
}
