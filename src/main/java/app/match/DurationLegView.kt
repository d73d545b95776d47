/*
 * Shows one waiting step of a match as a single description line. The view inflates its layout
 * into itself once, when it is built, and bind then fills that line from the chosen step.
 */
package app.match

import fr.belsavel.belsavel.R
import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import app.model2.MatchBean
import app.ui.binding.TransitLineItemBinding
import java.util.Date

class DurationLegView : LinearLayout, MatchItemRenderer
{
    private val bindings: TransitLineItemBinding

    constructor(context: Context, attrs: AttributeSet? = null) :
            super(context, attrs)
    {
        bindings = TransitLineItemBinding.inflate(
            LayoutInflater.from(context), this, false
        )
        // The layout is inflated without attaching to this view, so it becomes a child only
        // through this explicit addView call.
        addView(bindings.root)
    }

    override fun bind(activity: Activity, matchBean: MatchBean, stepPosition: Int, pickupTime: Date)
    {
        // stepPosition counts from 1, so position 1 reads stepsList[0]. A value of 0, or one past
        // the list size, throws.
        val step = matchBean.stepsList[stepPosition - 1]

        val text = activity.getString(R.string.add_passenger_waiting_desc)
        // The format string gets the duration divided by 60, so a duration of 600 passes 10.
        bindings.smallDescription.text = String.format(text, step.duration / 60)
    }
}
