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

/**
 * Vue personnalisée pour afficher une courbe en haut de la vue
 */
class StartTopView(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    // Objet Path qui contiendra la trajectoire de la courbe
    private val path = Path()
    /**
     * Paint defaults to FILL style, so the closed path is drawn as a solid shape. Its colour comes
     * only from the shader set in onSizeChanged.
     */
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
        // Fond transparent
        this.setBackgroundColor(Color.TRANSPARENT)
    }

    // onDraw : surchargé pour dessiner la courbe
    // onSizeChanged : surchargé pour recalculer la position des points en fonction de la taille de la vue
    override fun onDraw(canvas: Canvas) {
        // The path stays empty until onSizeChanged has run, so an unsized view draws nothing.
        super.onDraw(canvas)
        // Dessiner la trajectoire avec le shader dégradé
        canvas.drawPath(path, paint)
    }

    /**
     * This mirrors the bottom view: the shape is filled from the top edge down to a curved lower
     * edge, using the same 750×1334 reference frame.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        // The horizontal gradient depends on the current width and is recreated on every size
        // change.
        paint.shader = LinearGradient(
            0f,
            0f,
            width.toFloat(),
            0f,
            ContextCompat.getColor(context, R.color.belsavel_blue),
            ContextCompat.getColor(context, R.color.belsavel_blue_pale),
            Shader.TileMode.CLAMP
        )

        // --------------------------------------------------------------------------------------
        // Ramener l’échelle d’origine (750 × 1334) à la taille réelle de la vue
        // --------------------------------------------------------------------------------------
        val scaleX = width / 750f
        // For example, a 375×667 view gives 0.5 on both axes, so rightMidPoint lands at (375,
        // 327.5).
        val scaleY = height / 1334f

        // --------------------------------------------------------------------------------------
        // Coordonnées de référence (base 750×1334)
        // --------------------------------------------------------------------------------------
        // Départ du path : point en haut à gauche
        startPoint.set(0f * scaleX, 0f * scaleY)

        // Bord gauche
        leftEdgePoint.set(0f * scaleX, 795f * scaleY)

        // Première courbe : leftEdgePoint → firstCurveEnd
        firstCurveEnd.set(140f * scaleX, 745f * scaleY)
        // Each curve end is also the start of the next cubicTo, so moving firstCurveEnd or
        // secondCurveEnd changes two adjacent curves.
        firstControlPoint.set(60f * scaleX, 760f * scaleY)
        secondControlPoint.set(90f * scaleX, 745f * scaleY)

        // Deuxième courbe : firstCurveEnd → secondCurveEnd
        secondCurveEnd.set(450f * scaleX, 785f * scaleY)
        thirdControlPoint.set(230f * scaleX, 745f * scaleY)
        fourthControlPoint.set(340f * scaleX, 805f * scaleY)

        // Troisième courbe : point “rightMidPoint”, puis “endPoint” pour le coin droit
        rightMidPoint.set(750f * scaleX, 655f * scaleY)
        fifthControlPoint.set(560f * scaleX, 775f * scaleY)
        sixthControlPoint.set(680f * scaleX, 665f * scaleY)

        // Point de fin de la forme (en haut à droite)
        endPoint.set(750f * scaleX, 0f * scaleY)

        // --------------------------------------------------------------------------------------
        // Construction de la trajectoire
        // --------------------------------------------------------------------------------------
        path.reset()
        // Départ en startPoint
        path.moveTo(startPoint.x, startPoint.y)
        // Ligne droite le long du bord gauche
        path.lineTo(leftEdgePoint.x, leftEdgePoint.y)

        // 1) Première courbe (leftEdgePoint → firstCurveEnd)
        path.cubicTo(
            firstControlPoint.x, firstControlPoint.y,
            secondControlPoint.x, secondControlPoint.y,
            firstCurveEnd.x, firstCurveEnd.y
        )
        // 2) Deuxième courbe (firstCurveEnd → secondCurveEnd)
        path.cubicTo(
            thirdControlPoint.x, thirdControlPoint.y,
            fourthControlPoint.x, fourthControlPoint.y,
            secondCurveEnd.x, secondCurveEnd.y
        )
        // 3) Troisième courbe (secondCurveEnd → point sur le bord droit "rightMidPoint")
        path.cubicTo(
            fifthControlPoint.x, fifthControlPoint.y,
            sixthControlPoint.x, sixthControlPoint.y,
            rightMidPoint.x, rightMidPoint.y
        )

        // Ligne droite vers le coin en haut à droite
        path.lineTo(endPoint.x, endPoint.y)

        // Clôture du chemin
        path.close()
    }

}
