/*
 * Draws a rounded, filled tag with a centered role label. The constructor sets up the text paint,
 * reads excludeBoth and picks the longest label, which onMeasure uses so the width stays the same
 * whichever role is shown. applyMatch, or setRole mapping a profile interest onto it, sets the
 * label and fill color before onDraw paints them.
 */
package fr.belsavel.belsavel.app.ui.views

import androidx.core.content.res.ResourcesCompat
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import dk.fdm.tamed.R
import app.model2.MatchBean as Match
import app.data.models.UserProfile
class RoleTagView : View {

    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG);
    private val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    /**
     * Empty until applyMatch runs, so before then only the fill is drawn, in Paint's default
     * color.
     */
    private var roleText = ""
    private var bounds = RectF()
    private var excludeBoth = false
    private var longestRoleText: String? = null
    private var horizontalPadding = 0
    private var verticalPadding = 0
    private var cornerRadius = 0

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        textPaint.typeface = ResourcesCompat.getFont(context, R.font.raleway_semibold)
        textPaint.color = ContextCompat.getColor(context, R.color.text_light)
        textPaint.textSize = context.resources.getDimensionPixelSize(R.dimen.text_medium).toFloat()
        textPaint.textAlign = Paint.Align.CENTER

        // excludeBoth has to be read before computeLongestRoleText runs below, since the label
        // list depends on it.
        val typedArray = context.theme.obtainStyledAttributes(attrs, R.styleable.RoleTagView, 0, 0)
        try {
            excludeBoth = typedArray.getBoolean(R.styleable.RoleTagView_excludeBoth, false)
        } finally {
            typedArray.recycle()
        }

        // The widest label gives the view a fixed width whatever role is shown
        longestRoleText = computeLongestRoleText()
        horizontalPadding = context.resources.getDimensionPixelSize(R.dimen.activity_margin_half)
        verticalPadding = context.resources.getDimensionPixelSize(R.dimen.activity_margin_quarter)
        cornerRadius = context.resources.getDimensionPixelSize(R.dimen.text_pico)
    }

    /**
     * Compares character counts, not pixel widths, and on a tie keeps the earlier label; for
     * labels of 6, 9 and 4 characters it returns the 9-character one. The list is never empty.
     */
    private fun computeLongestRoleText(): String? {
        val roles = mutableListOf<String>()
        roles.add(context.getText(R.string.generic_value_role_driver).toString())
        roles.add(context.getText(R.string.generic_value_role_passenger).toString())
        if (!excludeBoth) {
            roles.add(context.getText(R.string.generic_value_role_both).toString())
        }

        return roles.maxByOrNull { it.length }
    }

    /**
     * Uses identity checks; a role matching no branch leaves the label and color unchanged. An
     * inactive tag keeps its label but takes the inactive color. Only invalidate is needed, as the
     * size does not depend on the role.
     */
    fun applyMatch(matchWith: Match.MatchRole, active: Boolean) {
        when {
            matchWith === Match.MatchRole.driver -> {
                roleText = context.getText(R.string.generic_value_role_driver).toString()
                fillPaint.color = ContextCompat.getColor(context, R.color.role_driver)
            }
            matchWith === Match.MatchRole.passenger -> {
                roleText = context.getText(R.string.generic_value_role_passenger).toString()
                fillPaint.color = ContextCompat.getColor(context, R.color.role_passenger)
            }
            matchWith === Match.MatchRole.both -> {
                roleText = context.getText(R.string.generic_value_role_both).toString()
                fillPaint.color = ContextCompat.getColor(context, R.color.role_both)
            }
        }

        if (!active) {
            fillPaint.color = ContextCompat.getColor(context, R.color.state_inactive)
        }
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // This indexed assignment is RectF.set(0, 0, width, height).
        bounds[0f, 0f, width.toFloat()] = height.toFloat()
        canvas?.drawRoundRect(bounds, cornerRadius.toFloat(), cornerRadius.toFloat(), fillPaint)
        // The baseline is the vertical middle shifted by half of ascent plus descent: for height
        // 40, ascent -30 and descent 8 it is 20 + 11 = 31.
        canvas?.drawText(roleText,
				   		(width / 2).toFloat(),
				   		height / 2 - (textPaint.descent() + textPaint.ascent()) / 2, textPaint)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Ignores the measure specs: width is the longest label's measured width plus both
        // paddings, e.g. 120 + 2 × 16 = 152; height is text size plus both vertical paddings.
        setMeasuredDimension(textPaint.measureText(longestRoleText).toInt() + (horizontalPadding * 2),
                             textPaint.textSize.toInt() + (verticalPadding * 2))
    }

    /**
     * Always shows the role as active.
     */
    fun setRole(interest: UserProfile.Interest) {
        when (interest) {
            UserProfile.Interest.driver -> {
                applyMatch(Match.MatchRole.driver, true)
            }
            UserProfile.Interest.passenger -> {
                applyMatch(Match.MatchRole.passenger, true)
            }
            UserProfile.Interest.both -> {
                applyMatch(Match.MatchRole.both, true)
            }
        }
    }
}
