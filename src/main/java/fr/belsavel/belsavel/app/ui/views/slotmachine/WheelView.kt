/*
 * Draws a slot-machine wheel: slotItems are stacked vertically, each one item tall, and shifted by
 * scroll steps from a WheelScroller. onMeasure sets the item height and resets every item's
 * offset. onScrollStep moves all items and moves the last item to the top once the items have slid
 * down far enough. onDraw paints the background, each item's view at its offset, and gradient
 * shades over the top and bottom edges.
 */
package fr.belsavel.belsavel.app.ui.views.slotmachine

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.View
import slot.SlotItem

/**
 * The slot machine wheel view.
 */
class WheelView(context: Context, attrs: AttributeSet?) : View(context, attrs),
    WheelScroller.ScrollListener {
    private var measuredHeight = 0
    private var measuredWidth = 0

    /**
     * The measured height is split evenly into this many item slots.
     */
    private var numberOfVisibleItems: Int = 3

    /* height of one item */
    private var itemHeight = 0
    private val gradientColors =
        intArrayOf(-0x979798, 0x55cccccc, 0x00ffffff)

    private var bounds = Rect()
    /**
     * This view is the scroller's listener, so scroll steps arrive in onScrollStep.
     */
    private var scroller: WheelScroller = WheelScroller(context, this)
    private var paint = Paint()
    private lateinit var topShade: GradientDrawable
    private lateinit var bottomShade: GradientDrawable

    /**
     * List order is top-to-bottom order on screen; onScrollStep reorders it when it wraps an item.
     */
    var slotItems: ArrayList<SlotItem> = ArrayList()

    private fun drawShades(canvas: Canvas) {
        val factor = 1.0
        // Each shade covers exactly one item height at the top and bottom edges.
        val shadeHeight = (itemHeight * factor).toInt()

        topShade.setBounds(0, 0, width, shadeHeight)
        topShade.draw(canvas)

        bottomShade.setBounds(0, height - shadeHeight, width, height)
        bottomShade.draw(canvas)
    }

    private fun drawItems(canvas: Canvas) {
        for (item in slotItems) {
            // A fresh view is created, measured and laid out for every item on every draw.
            val view = item.createView(context)
            if (view != null) {
                // measure
                val widthSpec = MeasureSpec.makeMeasureSpec(measuredWidth, MeasureSpec.EXACTLY)
                val heightSpec = MeasureSpec.makeMeasureSpec(itemHeight, MeasureSpec.EXACTLY)
                view.measure(widthSpec, heightSpec)
                view.layout(
                    0, item.offset, measuredWidth,
                    item.offset + itemHeight
                )

                // draw
                canvas.save()
                canvas.translate(0f, item.offset.toFloat())
                view.draw(canvas)
                canvas.restore()
            }
        }
    }

    /**
     * Offsets start one item above the top. With itemHeight 100 and five items, they are -100, 0,
     * 100, 200 and 300, so the first item is hidden above the view.
     */
    private fun layoutItems() {
        var number = -1
        val size = slotItems.size
        for (i in 0..<size) {
            val value = slotItems[i]
            value.offset = itemHeight * number
            number++
        }
    }

    private fun init() {
        paint.setColor(-0x1)

        topShade = GradientDrawable(
            GradientDrawable.Orientation.TOP_BOTTOM,
            gradientColors
        )
        bottomShade = GradientDrawable(
            GradientDrawable.Orientation.BOTTOM_TOP,
            gradientColors
        )
    }

    override fun onScrollFinished() {
    }

    /**
     * Subtracting the step moves items up for a positive step and down for a negative one.
     */
    override fun onScrollStep(offset: Int) {
        for (item in slotItems) {
            val newOffset = item.offset - offset
            item.offset = newOffset
        }

        // Needs more than numberOfVisibleItems items, or this index is out of range. At most one
        // item wraps per step.
        if (slotItems[numberOfVisibleItems].offset >= measuredHeight) {
            val item = slotItems[slotItems.size - 1]
            slotItems.remove(item)
            slotItems.add(0, item)
            // After the insert, slotItems[0] is the item itself, so this lifts it by one full
            // cycle. Example: five items, height 100, offset 400 becomes -100.
            item.offset = slotItems[0].offset - itemHeight * slotItems.size
        }
        invalidate()
    }

    public override fun onDraw(canvas: Canvas) {
        // Fills the measured area with the paint colour set in init.
        canvas.drawRect(bounds, this.paint)

        drawItems(canvas)
        drawShades(canvas)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        measuredWidth = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec)
        measuredHeight = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec)

        // Example: 300px tall with 3 visible items gives 100px items; the remainder of the
        // division is dropped.
        itemHeight = measuredHeight / numberOfVisibleItems

        // Each measure pass resets every offset, which discards any scroll position.
        layoutItems()

        bounds.right = measuredWidth
        bounds.bottom = measuredHeight

        setMeasuredDimension(measuredWidth, measuredHeight)
    }

    /**
     * A zero offset starts no scroll.
     */
    fun fling(offset: Int, time: Int) {
        if (offset != 0) {
            invalidate()
            scroller.startScroll(offset, time)
        }
    }

    /**
     * Read only in onMeasure and onScrollStep; no relayout is requested here.
     */
    fun setNumberOfVisibleItems(numberOfVisibleItems: Int) {
        this.numberOfVisibleItems = numberOfVisibleItems
    }

    /**
     * Placed after the property initialisers, so gradientColors already exists when init builds
     * the shades.
     */
    init {
        init()
    }
}
