/*
 * Renders one intermediate step of a match, showing that step's duration in whole minutes.
 */
package app.match

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import app.model2.MatchBean
import app.ui.binding.TransitLineItemBinding
import fr.belsavel.belsavel.R
import java.util.Date

class StopMatchView constructor(
        context: Context,
        attrs: AttributeSet? = null
) : LinearLayout(context, attrs), MatchItemRenderer {

    private val binding = TransitLineItemBinding.inflate(LayoutInflater.from(context), this, false)

    init {
        addView(binding.root)
    }

    override fun bind(activity: Activity, matchBean: MatchBean, index: Int, pickupTime: Date) {
        // index is 1-based, so step 1 reads stepsList[0], and index must lie in 1..stepsList.size.
        // The integer division below truncates, so 150 s shows as 2 minutes.
        val stepsBean = matchBean.stepsList.get(index - 1)
        // step duration is in seconds, shown in minutes
        binding.smallDescription.text =
                String.format(activity.getString(R.string.transit_step_info_text),
                        stepsBean.duration / 60)
    }
}
