package fr.belsavel.belsavel.app.ui.views.slotmachine

import android.content.Context
import android.os.Handler
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.core.widget.ScrollerCompat
import kotlin.math.abs

/**
 * Scrolling helper for wheel
 */
class WheelScroller(context: Context?, private val listener: ScrollListener) : Runnable {
    private val scroller: ScrollerCompat
    /**
     * The no-argument Handler binds to the Looper of the constructing thread, so that thread must
     * have one.
     */
    private val handler: Handler = Handler()
    private var lastOffset: Int = 0

    // Scrolling parameters
    private var targetOffset: Int = 0
    private var settledOffset: Int = 0

    init {
        scroller = ScrollerCompat.create(context, AccelerateDecelerateInterpolator())
    }

    /**
     * Start scrolling
     *  @param offset    the distance to scroll
     *  @param time      scrolling time
     */
    fun startScroll(offset: Int, time: Int) {
        targetOffset = offset
        lastOffset = 0
        // The scroll runs on the y axis from 0 to offset.
        scroller.startScroll(0, 0, 0, offset, time)
        handler.post(this)
    }

    override fun run() {
        scroller.computeScrollOffset()
        val current = scroller.currY
        // Only the movement since the previous step is passed to the listener.
        val delta = current - lastOffset
        lastOffset = current

        // Zero steps are dropped. Steps whose size equals settledOffset are dropped as well.
        if (abs(delta) != settledOffset && delta != 0) {
            listener.onScrollStep(delta)
        }

        // keep stepping until the scroller reports it has finished
        if (!scroller.isFinished) {
            // Posting itself again runs one step per pass of the message loop.
            handler.post(this)
        } else {
            // Records the last target, which later filters steps in run.
            settledOffset = targetOffset

            listener.onScrollFinished()
        }
    }

    /**
     * Interface for listening wheel scrolling events.
     */
    interface ScrollListener {
        /**
         * Wheel scrolling is finished.
         */
        fun onScrollFinished()

        /**
         * Wheel scrolling step.
         * @param offset the offset on the current scroll step
         */
        fun onScrollStep(offset: Int)
    }
}
