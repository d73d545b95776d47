package app.window

import android.view.DisplayCutout

/**
 * Reads the safe insets of a [DisplayCutout].
 */
object DisplayCutoutHelper {

    /**
     * Returns the safe inset from the left of the display, in pixels.
     */
    fun getSafeInsetLeft(displayCutout: DisplayCutout): Int =
        displayCutout.safeInsetLeft

    /**
     * Returns the safe inset from the top of the display, in pixels.
     */
    fun getSafeInsetTop(displayCutout: DisplayCutout): Int =
        displayCutout.safeInsetTop

    /**
     * Returns the safe inset from the right of the display, in pixels.
     */
    fun getSafeInsetRight(displayCutout: DisplayCutout): Int =
        displayCutout.safeInsetRight

    /**
     * Returns the safe inset from the bottom of the display, in pixels.
     */
    fun getSafeInsetBottom(displayCutout: DisplayCutout): Int =
        displayCutout.safeInsetBottom
}
