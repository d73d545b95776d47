/*
 * Shows a short text on a rounded, filled background whose text and colours come from resource ids
 * passed to setup.
 */
package tags

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat

/**
 * A small rounded tag: one text on one background colour, both set by setup().
 */
open class TagView(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs) {

    fun setup(textRes: Int, textColorRes: Int, backgroundColorRes: Int) {
        setText(textRes)
        setTextColor(ContextCompat.getColor(context, textColorRes))
        background = GradientDrawable().apply {
            // Eight density-independent pixels, so at density 2.0 the corners get a 16 px radius.
            cornerRadius = resources.displayMetrics.density * 8
            setColor(ContextCompat.getColor(context, backgroundColorRes))
        }
    }
}
