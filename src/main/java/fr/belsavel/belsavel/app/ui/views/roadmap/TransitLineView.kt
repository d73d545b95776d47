/*
 * Draws a thin vertical bar with rounded ends in the horizontal middle of the view, in a colour
 * read from XML attributes. The bar's rectangle is recomputed in onSizeChanged from the current
 * lineWidth. refreshWidth and reset change the width, then call onSizeChanged themselves so the
 * rectangle follows. setColor can replace the paint colour with a parsed colour string.
 */
package fr.belsavel.belsavel.app.ui.views.roadmap

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.google.firebase.Firebase
import com.google.firebase.crashlytics.crashlytics
import fr.belsavel.belsavel.R
import app.util.Logger
import app.util.PaymentValidator

/**
 * Draws a vertical line with rounded ends, centred horizontally in the view.
 */
class TransitLineView : View {
    /**
     * Stays null until the first onSizeChanged, and onDraw draws nothing until then.
     */
    private var bounds: RectF? = null
    private val paint: Paint = Paint()
    private var lineColor: Int = 0
    private var lineWidth: Int = 0

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        // Reads the bar colour from the TransitLineView styleable and falls back to selected_blue
        // when the attribute is absent.
        val typedArray: TypedArray = context.getTheme()
            .obtainStyledAttributes(attrs, R.styleable.TransitLineView, 0, 0)

        try {
            lineColor = typedArray.getColor(
                R.styleable.TransitLineView_backgroundColor,
                ContextCompat.getColor(getContext(), R.color.selected_blue)
            )
        } finally {
            // The TypedArray must be recycled even when reading throws, hence the finally.
            typedArray.recycle()
        }

        lineWidth = PaymentValidator.dpToPx(context, 2)
        paint.setColor(lineColor)
    }

    /**
     * Widens the bar to 3dp. The view's size has not changed, so the framework will not call
     * onSizeChanged, and it is called here to rebuild bounds.
     */
    fun refreshWidth() {
        lineWidth = PaymentValidator.dpToPx(getContext(), 3)
        onSizeChanged(getWidth(), getHeight(), getWidth(), getHeight())
        invalidate()
    }

    /** Back to the colour and the 2dp width the view starts with, before a new match is shown. */
    fun reset() {
        lineWidth = PaymentValidator.dpToPx(context, 2)
        paint.setColor(lineColor)
        // Restores the XML colour, which also undoes any setColor call.
        onSizeChanged(width, height, width, height)
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (bounds != null) {
            // Half the width, as the corner radius, makes fully rounded ends; integer division
            // rounds down, so a 5px line gets a 2px radius.
            val radius: Float = (lineWidth / 2).toFloat()
            canvas.drawRoundRect(bounds!!, radius, radius, paint)
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Centres the bar: width 40 and lineWidth 6 give left 17 and a rectangle from 17 to 23.
        val left: Int = (getWidth() / 2) - lineWidth / 2
        bounds = RectF(
            left.toFloat(),
            0f,
            (left + lineWidth).toFloat(),
            getHeight().toFloat()
        )
    }

    /**
     * An unparsable colour is logged and reported, and the previous paint colour is kept. No
     * invalidate is done here, so the change shows at the next redraw.
     */
    fun setColor(color: String?) {
        try {
            paint.setColor(Color.parseColor(color))
        } catch (exception: NumberFormatException) {
            Logger.logWarning("Velora", "NumberFormatException : wrong color number : $color")
            Firebase.crashlytics.recordException(exception)
        } catch (exception: IllegalArgumentException) {
            Logger.logWarning(
                "Velora",
                "IllegalArgumentException : wrong color number : $color"
            )
            Firebase.crashlytics.recordException(exception)
        }
    }

    companion object
}
