/*
 * Covers its area with the map mask colour, except for a transparent disc centred in the view
 * whose diameter equals the view height, outlined by a stroke circle slightly inside its edge.
 * Drawing goes into an offscreen ARGB bitmap first, because the CLEAR transfer mode zeroes the
 * pixels it touches; on the bitmap this punches a hole instead of erasing the window behind.
 * onMeasure records the size that onDraw then uses for the bitmap and for the geometry.
 */
package fr.belsavel.belsavel.app.ui.views

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import fr.belsavel.belsavel.R
import app.util.PaymentValidator

class MapMaskView constructor(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    private val bitmapPaint = Paint()

    private var clearPaint: Paint

    private var fillPaint: Paint

    /**
     * Set only in onMeasure, from the height measure spec.
     */
    private var height: Int = 0

    private lateinit var bitmap: Bitmap

    private var strokePaint = Paint()

    private lateinit var tempCanvas: Canvas

    private var width: Int = 0

    init {
        strokePaint.color = ContextCompat.getColor(context, R.color.app_theme_map_address_border)
        strokePaint.style = Paint.Style.STROKE
        strokePaint.strokeWidth = resources.getDimension(R.dimen.marker_stroke)

        fillPaint = Paint()
        fillPaint.color = ContextCompat.getColor(context, R.color.app_theme_map_mask)

        clearPaint = Paint()
        clearPaint.color = ContextCompat.getColor(context, android.R.color.transparent)
        // CLEAR makes every pixel under the circle fully transparent, whatever colour the paint
        // has.
        clearPaint.xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
    }

    /**
     * Needs width and height from onMeasure to be above zero, as Bitmap.createBitmap rejects a
     * zero size. The bitmap and canvas are made once per size and reused.
     */
    override fun onDraw(canvas: Canvas) {
        if (!this::bitmap.isInitialized || bitmap.width != width || bitmap.height != height) {
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            tempCanvas = Canvas(bitmap)
        }

        // Integer division happens before the conversion, so an odd size drops half a pixel: a
        // width of 301 gives a centerX of 150.
        val centerX = (width / 2).toFloat()
        val centerY = (height / 2).toFloat()
        val radius = (height / 2).toFloat()

        // Refills the whole bitmap on each frame, which also wipes out the previous hole and ring.
        tempCanvas.drawRect(0f, 0f, tempCanvas.width.toFloat(), tempCanvas.height.toFloat(), fillPaint)
        tempCanvas.drawCircle(centerX, centerY, radius, clearPaint)
        // The ring radius is the height minus PaymentValidator.dpToPx(context, 3), halved with
        // integer division; a height of 400 and a result of 9 give 195.
        tempCanvas.drawCircle(centerX, centerY, ((height - PaymentValidator.dpToPx(context, 3)) / 2).toFloat(), strokePaint)

        canvas.drawBitmap(bitmap, 0f, 0f, bitmapPaint)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // getSize takes the spec size whatever its mode, so wrap_content gets as much room as the
        // parent offers.
        width = MeasureSpec.getSize(widthMeasureSpec)
        height = MeasureSpec.getSize(heightMeasureSpec)
        setMeasuredDimension(width, height)
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }
}
