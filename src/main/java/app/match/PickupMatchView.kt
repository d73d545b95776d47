/*
 * Renders one match row with the time and name of the ride's destination, reached after the
 * carpool and the leg that follows it. Clicking the label opens the match map zoomed on the
 * destination. The match id is kept in the label's tag between bind and onClick.
 */
package app.match

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.format.DateUtils as AndroidDateUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import app.model2.MatchBean
import app.ui.binding.LabelPairBinding
import app.util.DateUtils
import fr.belsavel.belsavel.app.ui.screens.match.MatchMapActivity
import java.util.Date

/**
 * Shows the drop-off time and destination of a match; a click opens the match map
 * zoomed on the destination.
 */
class PickupMatchView constructor(
        context: Context, attrs: AttributeSet? = null)
: LinearLayout(context, attrs), View.OnClickListener, MatchItemRenderer {

    private val binding: LabelPairBinding =
            LabelPairBinding.inflate(LayoutInflater.from(context), this, false)

    init {
        addView(binding.root)
        binding.extraLargeLabel.setOnClickListener(this)
    }

    override fun bind(activity: Activity, matchBean: MatchBean, index: Int, pickupTime: Date) {
        binding.extraLargeLabel.tag = matchBean.id
        // Adds carpoolingDuration and durationAfterCarpooling, both in seconds, to the pickup
        // time. For example, 08:00 + 1200 s + 300 s gives 08:25.
        val dropOffTime = Date(pickupTime.time +
                matchBean.carpoolingDuration * AndroidDateUtils.SECOND_IN_MILLIS +
                matchBean.durationAfterCarpooling * AndroidDateUtils.SECOND_IN_MILLIS)
        binding.label.text = DateUtils.formatTime(context, dropOffTime)
        binding.extraLargeLabel.text = matchBean.ride?.destinationPoi?.name
    }

    override fun onClick(view: View?) {
        val intent = Intent(context, MatchMapActivity::class.java)
        // Expects the String id that bind put in the tag, so bind must run first.
        intent.putExtra("extra_match_id", binding.extraLargeLabel.tag as String)
        intent.putExtra("extra_zoom_on", "zoom_destination")
        context.startActivity(intent)
    }
}
