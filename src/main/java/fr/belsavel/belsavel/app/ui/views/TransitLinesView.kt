/*
 * Shows one transit mode as an icon with a title, followed by a wrapping list of white line
 * labels. setTransitLines sets the icon and title from the mode, then rebuilds the labels from the
 * bean's names, one TextView per name in list order, so each call replaces the previous content.
 * The font is loaded once in init and shared by all labels.
 */
package fr.belsavel.belsavel.app.ui.views

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import app.ui.binding.LinearFlexboxBinding
import fr.belsavel.belsavel.R
import app.model2.MatchStepBean.TransitMode
import app.model2.TransitLinesBean
import app.util.StringUtils
import com.google.android.flexbox.FlexboxLayout

class TransitLinesView constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    private val binding: LinearFlexboxBinding = LinearFlexboxBinding.inflate(LayoutInflater.from(context), this, false)
    /**
     * Nullable because ResourcesCompat.getFont returns a nullable Typeface.
     */
    private var typeface: Typeface? = null

    init {
        typeface = ResourcesCompat.getFont(context, R.font.roboto_medium)
        addView(binding.root)
    }

    fun setTransitLines(transitLinesBean: TransitLinesBean) {
        // A mode outside the six handled here leaves the icon and title from the previous call, or
        // the layout defaults.
        when (transitLinesBean.transitMode) {
            TransitMode.train -> {
                binding.image.setImageResource(R.drawable.train_white)
                binding.sectionTitle.text = context.getString(R.string.train_transit)
            }
            TransitMode.tram -> {
                binding.image.setImageResource(R.drawable.tram_white)
                binding.sectionTitle.text = context.getString(R.string.tram_transit)
            }
            TransitMode.metro -> {
                binding.image.setImageResource(R.drawable.metro_white)
                binding.sectionTitle.text = context.getString(R.string.metro_transit)
            }
            TransitMode.bus -> {
                binding.image.setImageResource(R.drawable.bus_white)
                binding.sectionTitle.text = context.getString(R.string.bus_transit)
            }
            TransitMode.boat -> {
                binding.image.setImageResource(R.drawable.boat_white)
                binding.sectionTitle.text = context.getString(R.string.boat_transit)
            }
            TransitMode.cablecar -> {
                binding.image.setImageResource(R.drawable.cablecar_white)
                binding.sectionTitle.text = context.getString(R.string.cablecar_transit)
            }
            else -> {}
        }
        // Removing the old labels first keeps repeated calls from adding to the list.
        binding.flexbox.removeAllViews()
        for (transitName in transitLinesBean.transitNames) {
            val textView = TextView(context)
            val paddingLeft = resources.getDimensionPixelSize(R.dimen.padding_small)
            val minWidth = resources.getDimensionPixelSize(R.dimen.transit_lines_txt_size)
            val layoutParams = FlexboxLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            // padding_small is used as the margin on all four sides.
            layoutParams.setMargins(paddingLeft, paddingLeft, paddingLeft, paddingLeft)
            textView.layoutParams = layoutParams
            // TextView.minWidth and View.minimumWidth are separate limits; setting both keeps a
            // short name, such as a single-digit line, at least transit_lines_txt_size wide.
            textView.minWidth = minWidth
            textView.minimumWidth = minWidth
            // Each name goes through StringUtils.capitalizeWords before it is displayed.
            textView.text = StringUtils.run { transitName.capitalizeWords() }
            textView.gravity = Gravity.CENTER_HORIZONTAL
            // getDimension already returns pixels, so the unit is PX to avoid scaling the size a
            // second time.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.text_micro))
            textView.typeface = typeface
            textView.setTextColor(Color.WHITE)
            textView.background = ContextCompat.getDrawable(context, R.drawable.drawable_transit_name)
            binding.flexbox.addView(textView)
        }
    }
}
