/*
 * Writes the display's real size, in pixels, into the caller's Point.
 */
package app.window

import android.graphics.Point
import android.view.Display

object DisplayUtil {
    fun fillRealSize(display: Display, point: Point) {
        display.getRealSize(point)
    }
}
