/*
 * Contract for producing a bitmap sized for an activity's screen.
 */
package screenshot

import android.app.Activity
import android.graphics.Bitmap

interface BitmapCapturer {
    fun captureBitmap(activity: Activity): Bitmap
}
