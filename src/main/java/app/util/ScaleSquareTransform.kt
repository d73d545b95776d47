/*
 * Picasso transformation that scales any bitmap to a size by size square, ignoring its aspect
 * ratio, and recycles the source when a new bitmap was made.
 */
package app.util

import android.graphics.Bitmap
import com.squareup.picasso.Transformation

class ScaleSquareTransform(private val size: Int) : Transformation {
    /**
     * Creates a transformed Bitmap for display.
     * Square fill the transform.
     */
    override fun transform(source: Bitmap): Bitmap {

        val result = Bitmap.createScaledBitmap(
            source,
            size,
            size,
            true
        )
        if (result != source) {
            source.recycle()
        }
        return result
    }

    override fun key(): String {
        return "scaleRespectRatio$size"
    }
}
