/*
 * Draws one reward marker: an accent circle on an accent vertical bar. The marker is solid once
 * progress reaches state; otherwise it is hollowed to a ring, with a white inset in the bar.
 * status decides which part of the height the bar covers. setPointState recomputes the rectangles
 * through onSizeChanged before redrawing.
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

class RewardProgressPointView(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    private var radius: Int
    private var fillPaint: Paint
    private var emptyPaint: Paint

    private var status = 0
    private var state = 0
    private var progress = 0

    fun setPointState(status: Int, state: Int, progress: Int) {
        this.status = status
        this.state = state
        this.progress = progress
        onSizeChanged(width, height, width, height)
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.drawCircle((width / 2).toFloat(), (height / 2).toFloat(), radius.toFloat(), fillPaint)
        canvas.drawRect(topRect, fillPaint)
        // state acts as the threshold compared with progress. The white inner circle of radius
        // minus 4 leaves a 4-pixel accent ring.
        if (progress >= state) {
            canvas.drawRect(bottomRect, fillPaint)
        } else {
            canvas.drawRect(bottomRect, emptyPaint)
            canvas.drawCircle((width / 2).toFloat(), (height / 2).toFloat(), (radius - 4).toFloat(), emptyPaint)
        }
    }

    private var topRect = RectF(0f, 0f, 0f, 0f)
    private var bottomRect = RectF(0f, 0f, 0f, 0f)

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        val center = width / 2
        val left = center - radius/4 - radius/8
        // INITIAL starts the bar at mid-height and FINAL ends it there, so those bars reach only
        // one edge; INTERMEDIATE spans the full height.
        val top = if (status == REWARD_STATUS_INITIAL) height / 2 else 0
        val originalTop = top
        // Same geometry as the line view: with radius 16 the bar runs from centre-6 to centre+6,
        // and the inset sits 4 pixels in on each side.
        val bottom = left + radius/2
        val right = bottom + radius/4
        val originalBottom = if (status == REWARD_STATUS_FINAL) height / 2 else height
        topRect.set(left.toFloat(), top.toFloat(), right.toFloat(), originalBottom.toFloat())
        bottomRect.set((left + 4).toFloat(), originalTop.toFloat(), (right - 4).toFloat(), originalBottom.toFloat())
    }

    companion object {
        const val REWARD_STATUS_INITIAL = 0
        const val REWARD_STATUS_INTERMEDIATE = 1
        const val REWARD_STATUS_FINAL = 2
    }

    init {
        radius = context.resources.getDimensionPixelSize(R.dimen.dense_key11)
        fillPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        fillPaint.color = ContextCompat.getColor(context, R.color.colorAccent)
        emptyPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        emptyPaint.color = Color.WHITE
    }

}
