/*
 * Renders one match row showing when and where the ride starts, before the carpool leg. Clicking
 * the label opens the match map zoomed on the origin. bind stores the match id in the label's tag
 * and onClick reads it back, so bind must run before any click.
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
import app.ui.binding.DropoffMatchViewBinding
import app.util.DateUtils
import fr.belsavel.belsavel.app.ui.screens.match.MatchMapActivity
import java.util.Date

/**
 * Shows the time at the origin and the origin of a match; a click opens the match map
 * zoomed on the origin.
 */
class DropoffMatchView constructor(
        context: Context,
        attrs: AttributeSet? = null
) : LinearLayout(context, attrs), View.OnClickListener, MatchItemRenderer {

    private val binding: DropoffMatchViewBinding =
            DropoffMatchViewBinding.inflate(LayoutInflater.from(context), this, false)

    init {
        addView(binding.root)
        binding.extraLargeLabel.setOnClickListener(this)
    }

    override fun bind(activity: Activity, matchBean: MatchBean, index: Int, pickupTime: Date) {
        binding.extraLargeLabel.tag = matchBean.id
        // durationBeforeCarpooling is in seconds; it is converted to milliseconds and subtracted
        // from the pickup time. For example, a pickup at 08:30 with 600 s gives 08:20.
        val originTime = Date(pickupTime.time -
                (matchBean.durationBeforeCarpooling * AndroidDateUtils.SECOND_IN_MILLIS))
        binding.label.text = DateUtils.formatTime(context, originTime)
        binding.extraLargeLabel.text = matchBean.ride?.originPoi?.name
    }

    override fun onClick(view: View?) {
        val intent = Intent(context, MatchMapActivity::class.java)
        // The cast expects bind to have stored a String id in the tag.
        intent.putExtra("extra_match_id", binding.extraLargeLabel.tag as String)
        intent.putExtra("extra_zoom_on", "zoom_origin")
        context.startActivity(intent)
    }
}
