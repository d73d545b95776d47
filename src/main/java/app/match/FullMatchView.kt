/*
 * Renders a two-part match item: the pickup time and departure address, the carpool duration in
 * minutes, then the drop-off time and arrival address. The footer and bottom layouts both carry
 * the bound MatchBean as their tag, and onClick reads that tag to open the match map zoomed on the
 * pickup or the drop-off. The two description texts insert the matched user's name, with wording
 * chosen by matchWith, and are occluded from session recording. bind must run before any click.
 * Outside edit mode, the recorder is set in init before bind can use it.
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
import app.ui.binding.TransitRoadmapBinding
import app.util.DateUtils
import app.util.UxCamManager
import core.AppEntryPoint
import fr.belsavel.belsavel.R
import fr.belsavel.belsavel.app.ui.screens.match.MatchMapActivity
import java.util.Date

/**
 * Shows the pickup and drop-off times and addresses of a match; clicking either part
 * opens the match map zoomed on it.
 */
class FullMatchView constructor(
        context: Context,
        attrs: AttributeSet? = null
) : LinearLayout(context, attrs), MatchItemRenderer, View.OnClickListener {

    private val binding = TransitRoadmapBinding.inflate(LayoutInflater.from(context), this, false)

    /**
     * Assigned in init only when not in edit mode; bind calls it unconditionally, so it must be
     * set before bind runs.
     */
    lateinit var recordSessionUtils: UxCamManager

    init {
        // The session recorder comes from the application's component, as each screen's does.
        if (!isInEditMode) recordSessionUtils = AppEntryPoint.get(context).uxCamManager()
        addView(binding.root)
        binding.footerLayout.setOnClickListener(this)
        binding.bottomLayout.setOnClickListener(this)
    }

    private fun openMatchMap(matchBean: MatchBean, zoomOn: String) {
        val intent = Intent(context, MatchMapActivity::class.java)
        intent.putExtra("extra_match_id", matchBean.id)
        intent.putExtra("extra_zoom_on", zoomOn)
        context.startActivity(intent)
    }

    override fun bind(activity: Activity, matchBean: MatchBean, index: Int, pickupTime: Date) {

        binding.footerLayout.tag = matchBean
        binding.bottomLayout.tag = matchBean

        // Stop status
        binding.stopLabel.text = DateUtils.formatTime(context, pickupTime)
        binding.detailLabel.text = matchBean.getDepartureAddress()?.fullAddress

        // carpoolingTime is in seconds, here we compute minutes
        binding.noteLabel.text = String.format(activity.getString(R.string.transit_info_text),
                matchBean.carpoolingDuration / 60)

        // Arrival step
        val dropOffTime = Date(pickupTime.time +
                (matchBean.carpoolingDuration * AndroidDateUtils.SECOND_IN_MILLIS))
        // Drop-off adds carpoolingDuration seconds to the pickup time. For example, 08:00 plus
        // 1800 s shows 08:30, while the note above shows 1800 / 60 = 30 minutes.
        binding.statusLabel.text = DateUtils.formatTime(context, dropOffTime)
        binding.titleLabel.text = matchBean.getArrivalAddress()?.fullAddress

        recordSessionUtils.occludeView(binding.pickUpDescTextView)
        recordSessionUtils.occludeView(binding.dropoffDescTextView)

        // A match with the passenger takes the driver_descr / your_carpool_with pair; any other
        // value takes the legend_stop_passenger / descr_driver pair. Each format gets the matched
        // user's name, which may be null.
        if (matchBean.matchWith == MatchBean.MatchParticipant.passenger) {
            binding.pickUpDescTextView.text =
                    String.format(resources.getString(R.string.driver_descr),
                            matchBean.matchWithUserBean?.name
                    )
            binding.dropoffDescTextView.text =
                    String.format(resources.getString(R.string.your_carpool_with),
                            matchBean.matchWithUserBean?.name
                    )
        } else {
            binding.pickUpDescTextView.text =
                    String.format(resources.getString(R.string.legend_stop_passenger),
                            matchBean.matchWithUserBean?.name)
            binding.dropoffDescTextView.text =
                    String.format(resources.getString(R.string.descr_driver),
                            matchBean.matchWithUserBean?.name)
        }

        binding.transitLine.reset()
    }

    override fun onClick(v: View) {
        when (v.id) {
            binding.footerLayout.id -> {
                openMatchMap(binding.footerLayout.tag as MatchBean, "zoom_pickup")
            }
            binding.bottomLayout.id -> {
                // Reads the footer's tag. bind sets the same MatchBean on both layouts, so it is
                // the match bound to the bottom layout too.
                openMatchMap(binding.footerLayout.tag as MatchBean, "zoom_dropoff")

            }
        }
    }
}
