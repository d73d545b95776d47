/*
 * Shows one public-transit step of a match: a mode icon, line colour, line name, duration,
 * direction, and departure and arrival stop names. The view inflates its layout into itself when
 * it is built. bind picks the step at a 1-based position and writes every field from that step's
 * data.
 */
package app.match

import fr.belsavel.belsavel.R
import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import app.model2.MatchBean
import app.model2.MatchStepBean
import app.ui.binding.TransitStepBinding
import app.util.StringUtils
import java.util.Date

class TransitLegView : LinearLayout, MatchItemRenderer
{
    private val bindings: TransitStepBinding

    constructor(context: Context, attrs: AttributeSet? = null) :
            super(context, attrs)
    {
        bindings = TransitStepBinding.inflate(
            LayoutInflater.from(context), this, false
        )
        addView(bindings.root)
    }

    override fun bind(activity: Activity, matchBean: MatchBean, stepPosition: Int, pickupTime: Date)
    {
        // stepPosition counts from 1, so position 1 reads stepsList[0]. A value of 0, or one past
        // the list size, throws.
        val step = matchBean.stepsList[stepPosition - 1]

        // Each listed transit mode maps to its own drawable. Any other mode gives null, and the
        // icon then keeps whatever image it already had.
        val icon = when (step.transitMode)
        {
            MatchStepBean.TransitMode.boat -> R.drawable.ic_ferry
            MatchStepBean.TransitMode.tram -> R.drawable.trip_icon_small_tram
            MatchStepBean.TransitMode.bus -> R.drawable.trip_icon_small_bus
            MatchStepBean.TransitMode.train -> R.drawable.trip_icon_small_train
            MatchStepBean.TransitMode.metro -> R.drawable.trip_icon_small_metro
            MatchStepBean.TransitMode.cablecar -> R.drawable.trip_icon_small_cablecar
            else -> null
        }
        icon?.let{ bindings.imageView3.setImageResource(it) }

        // transitColor must be a colour string that Color.parseColor accepts, such as #RRGGBB.
        // Otherwise this call throws before any later field is filled.
        bindings.imageView2.setColorFilter(Color.parseColor(step.transitColor))
        bindings.imageView1.setColorFilter(Color.parseColor(step.transitColor))
        // If the departure address or its name is null, the label text is set to null and the
        // TextView shows nothing.
        bindings.labelView2.text = step.departureAddress?.name?.let { StringUtils.run { it.capitalizeWords() } }
        bindings.transitLineView.setColor(step.transitColor)
        bindings.transitLineView.refreshWidth()

        val transitName: String? = step.transitName
        // A null or empty line name falls back to a generic transit-mode label instead of the
        // formatted name.
        if (transitName.isNullOrEmpty())
        {
            bindings.mediumLabelView.text = activity.getString(R.string.travel_details_leg_location_transit_mode)
        }
        else
        {
            val text = activity.getString(R.string.matches_leg_location_origin_transit)
            bindings.mediumLabelView.text = String.format(text, StringUtils.run { transitName.capitalizeWords() })
        }

        var text = activity.getString(R.string.travel_details_leg_duration_transit)
        // The duration is divided by 60 before formatting, so a duration of 900 passes 15.
        bindings.descriptionView.text = String.format(text, step.duration / 60)

        text = activity.getString(R.string.travel_details_leg_location_transit_2)
        bindings.labelView3.text = String.format(text, step.transitDirection?.let { StringUtils.run { it.capitalizeWords() } })

        // If the arrival address or its name is null, the label is cleared in the same way as the
        // departure label.
        bindings.labelView1.text = step.arrivalAddress?.name?.let { StringUtils.run { it.capitalizeWords() } }
    }
}
