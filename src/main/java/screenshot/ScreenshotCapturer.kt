/*
 * Creates an empty ARGB_8888 bitmap sized to the screen. When the activity is landscape, it swaps
 * the dimensions reported by the bitmap util. No pixels are drawn into the bitmap here.
 */
package screenshot

import android.app.Activity
import android.graphics.Bitmap
import flutter.ScreenShotBitmapUtil

class ScreenshotCapturer(val bitmapUtil: ScreenShotBitmapUtil) : BitmapCapturer {

    override fun captureBitmap(activity: Activity): Bitmap {
        val width: Int
        val height: Int

        // In landscape the util's width becomes the height; for example, a util width of 1080 and
        // height of 2400 give a 2400 x 1080 bitmap.
        if (isLandscape(activity)) {
            height = bitmapUtil.getScreenWidth()
            width = bitmapUtil.getScreenHeight()
        } else {
            height = bitmapUtil.getScreenHeight()
            width = bitmapUtil.getScreenWidth()
        }

        return Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
    }

    companion object {

        /**
         * Landscape means the display metrics are wider than tall, so a square display counts as
         * portrait.
         */
        fun isLandscape(activity: Activity): Boolean {
            val metrics = activity.resources.displayMetrics
            return metrics.widthPixels > metrics.heightPixels
        }
    }
}
