/*
 * Draws one vertical progress segment between two thresholds. setProgressState stores the state
 * and range, then recomputes the rectangles by calling onSizeChanged with the current size before
 * redrawing. onDraw paints an accent bar with a white inset over the part not yet reached. Nothing
 * is drawn when state is FILL_STATE.
 */
package fr.belsavel.belsavel.app.ui.views.rewardsladder

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import fr.belsavel.belsavel.R

class RewardProgressLineView(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    private var lineWidth: Int
    private var topPaint: Paint
    private var bottomPaint: Paint
    private var topRect: RectF? = null
    private var bottomRect: RectF? = null

    private var state = 0
    private var progress = 0
    private var minProgress = 0
    private var maxProgress = 0


    fun setProgressState(state: Int, progress: Int, minProgress: Int, maxProgress: Int) {
        this.state = state
        this.progress = progress
        this.minProgress = minProgress
        this.maxProgress = maxProgress
        onSizeChanged(width, height, width, height)
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (state != FILL_STATE) {
            if (topRect != null) {
                canvas.drawRect(topRect!!, topPaint)
            }
            if (bottomRect != null) {
                canvas.drawRect(bottomRect!!, bottomPaint)
            }
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        val center = width / 2
        // The bar is centred and three quarters of lineWidth wide. With lineWidth 16 and centre c,
        // left is c-6 and right is c+6, and the white inset runs from c-2 to c+2.
        val left = center - lineWidth/4 - lineWidth/8
        val bottom = left + lineWidth/2
        val right = bottom + lineWidth/4
        // The division is reached only when minProgress <= progress < maxProgress, so the divisor
        // is always positive there. For example, progress 150 in the range 100..200 gives 50
        // percent; with height 200 the white starts at 100 and the accent shows above it. The
        // percentage is integer-divided, so it moves in whole steps.
        val bottomHeight: Int = if (progress < minProgress) {
            0
        } else if (progress >= maxProgress) {
            height
        } else {
            ((progress - minProgress) * 100 / (maxProgress - minProgress)).toDouble() / 100 * height.toDouble()
        }.toInt()
        topRect = RectF(left.toFloat(), 0f, right.toFloat(), height.toFloat())
        bottomRect = RectF((left + 4).toFloat(), bottomHeight.toFloat(), (right - 4).toFloat(), height.toFloat())
    }

    companion object {
        const val FILL_STATE = 2
    }

    init {
        lineWidth = context.resources.getDimensionPixelSize(R.dimen.dense_key11)
        topPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        topPaint.color = ContextCompat.getColor(context, R.color.colorAccent)
        bottomPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        bottomPaint.color = Color.WHITE
    }

}
