/*
 * Draws a filled shape over the lower part of the view, colored with a horizontal
 * blue-to-pale-blue gradient. The outline is a straight left edge, three cubic curves rising from
 * left to right, and a straight right edge back down to the bottom. The path and the shader are
 * built only in onSizeChanged, and onDraw only paints the stored path, so nothing is drawn before
 * the view has been given a size. Coordinates are written on a 750×1334 reference frame and scaled
 * to the real width and height.
 */
package fr.belsavel.belsavel.app.ui.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import fr.belsavel.belsavel.R

class StartBottomView(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    private val path = Path()
    private val paint = Paint()
    private val startPoint = PointF()
    private val leftEdgePoint = PointF()
    private val firstCurveEnd = PointF()
    private val firstControlPoint = PointF()
    private val secondControlPoint = PointF()
    private val secondCurveEnd = PointF()
    private val thirdControlPoint = PointF()
    private val fourthControlPoint = PointF()
    private val rightMidPoint = PointF()
    private val fifthControlPoint = PointF()
    private val sixthControlPoint = PointF()
    private val endPoint = PointF()

    init {
        // A transparent background lets content behind the view show through above the curve.
        setBackgroundColor(Color.TRANSPARENT)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // A default Paint uses FILL style, so the closed path is drawn as a solid area, not as an
        // outline.
        canvas.drawPath(path, paint)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        // The gradient runs from x=0 to x=width at a fixed y, so the color changes only
        // horizontally. It depends on width, so it is rebuilt on every size change.
        paint.shader = LinearGradient(
            0f,
            0f,
            width.toFloat(),
            0f,
            ContextCompat.getColor(context, R.color.belsavel_blue),
            ContextCompat.getColor(context, R.color.belsavel_blue_pale),
            Shader.TileMode.CLAMP
        )

        // Facteurs d’échelle pour adapter les points au format d’écran
        val scaleX = width / 750f
        // Each axis is scaled on its own, so a view whose ratio differs from 750:1334 stretches
        // the curves. For example, a 1080×1920 view gives scaleX 1.44 and scaleY ≈ 1.439, and
        // rightMidPoint (750, 265) maps to about (1080, 381).
        val scaleY = height / 1334f

        // Points de base (750×1334) puis conversion en “écran réel”
        startPoint.set(0f * scaleX, 1335f * scaleY)
        // startPoint uses y=1335, one unit past the reference height of 1334, so the bottom edge
        // falls just below the view and is clipped.
        leftEdgePoint.set(0f * scaleX, 550f * scaleY)

        // Première courbe
        firstCurveEnd.set(200f * scaleX, 555f * scaleY)
        firstControlPoint.set(60f * scaleX, 575f * scaleY)
        secondControlPoint.set(140f * scaleX, 595f * scaleY)

        // Deuxième courbe
        secondCurveEnd.set(460f * scaleX, 315f * scaleY)
        thirdControlPoint.set(300f * scaleX, 495f * scaleY)
        fourthControlPoint.set(380f * scaleX, 365f * scaleY)

        // Point de jonction sur le bord droit
        rightMidPoint.set(750f * scaleX, 265f * scaleY)

        // Troisième courbe
        fifthControlPoint.set(500f * scaleX, 285f * scaleY)
        sixthControlPoint.set(540f * scaleX, 255f * scaleY)

        // Point final (bord droit, en bas)
        endPoint.set(750f * scaleX, 1335f * scaleY)

        // On (re)construit le Path
        path.reset()
        // The reset is needed because onSizeChanged can run more than once; without it, each
        // resize would add a second outline to the path.
        path.moveTo(startPoint.x, startPoint.y)
        path.lineTo(leftEdgePoint.x, leftEdgePoint.y)

        // Première courbe : de leftEdgePoint → firstCurveEnd
        path.cubicTo(
            firstControlPoint.x, firstControlPoint.y,
            secondControlPoint.x, secondControlPoint.y,
            firstCurveEnd.x, firstCurveEnd.y
        )

        // Deuxième courbe : de firstCurveEnd → secondCurveEnd
        path.cubicTo(
            thirdControlPoint.x, thirdControlPoint.y,
            fourthControlPoint.x, fourthControlPoint.y,
            secondCurveEnd.x, secondCurveEnd.y
        )

        // Troisième courbe : de secondCurveEnd → rightMidPoint
        path.cubicTo(
            fifthControlPoint.x, fifthControlPoint.y,
            sixthControlPoint.x, sixthControlPoint.y,
            rightMidPoint.x, rightMidPoint.y
        )

        // On descend tout droit jusqu'au bas
        path.lineTo(endPoint.x, endPoint.y)

        // Fermer le chemin (ligne vers startPoint)
        path.close()
    }
}
