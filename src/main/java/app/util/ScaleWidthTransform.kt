/*
 * Picasso transformation that scales a bitmap to a fixed width keeping its aspect ratio; 400x300
 * at width 200 gives 300*200/400 = 150 px high, integer division dropping any remainder.
 */
package app.util

import android.graphics.Bitmap
import com.squareup.picasso.Transformation

class ScaleWidthTransform(private val width: Int) : Transformation {
    override fun transform(source: Bitmap): Bitmap {
        val newHeight = source.height * width / source.width

        val result = Bitmap.createScaledBitmap(
            source,
            width,
            newHeight,
            true
        )
        if (result != source) {
            source.recycle()
        }
        return result
    }

    override fun key(): String {
        return "scaleRespectRatio$width"
    }
}
