/*
 * Shows three times for a match: a start time before pickup, the pickup time and a drop-off time.
 * showTimes derives the start and drop-off times from the pickup time, using durations on the
 * MatchBean that are multiplied by 1000 and so treated as seconds. Taps on the layout are passed
 * to an EditTimeListener, except for matches that are not available.
 */
package fr.belsavel.belsavel.app.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import app.ui.binding.LabelRowsBinding
import app.model2.MatchBean
import app.util.DateUtils
import java.util.Date

class TimeTableView : LinearLayout {
    val binding: LabelRowsBinding
    private var editTimeListener: EditTimeListener? = null

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        binding = LabelRowsBinding.inflate(LayoutInflater.from(context), this, false)
        addView(binding.rootView)

        // The lambda passes this view and the tapped view, but onEditClicked uses neither. A tap
        // does nothing until a listener has been set.
        binding.layout.setOnClickListener {
            onEditClicked(this@TimeTableView, it)
        }
    }

    /**
     * Listener for the edit click event
     */
    private fun onEditClicked(v: TimeTableView?, insideView: View?) {
        editTimeListener?.onEditTime()
    }

    /**
     * Display correctly formatted times in the table view, provided that the MatchBean already contains the required extra-times
     */
    fun showTimes(matchBean: MatchBean, pickupTime: Date) {
        // milliseconds per second
        val pickupTimeSeconds = 1000L

        // Example: for a pickup at 08:00:00, a durationBeforeCarpooling of 600 gives 07:50:00.
        val fromTime = Date(pickupTime.time - matchBean.durationBeforeCarpooling * pickupTimeSeconds)
        // Example: for a pickup at 08:00:00, a carpoolingDuration of 1800 and a
        // durationAfterCarpooling of 300 give a drop-off at 08:35:00.
        val dropoffTime = Date(pickupTime.time + matchBean.carpoolingDuration * pickupTimeSeconds + matchBean.durationAfterCarpooling * pickupTimeSeconds)

        val fromTimeString = DateUtils.formatTime(context, fromTime)
        val pickupTimeString = DateUtils.formatTime(context, pickupTime)
        val dropoffTimeString = DateUtils.formatTime(context, dropoffTime)
        binding.secondLargeLabel.text = fromTimeString
        binding.fourthLargeLabel.text = pickupTimeString
        binding.largeLabel.text = dropoffTimeString

        // match not available: no action clicking, hide the edit icon
        if (matchBean.matchState == MatchBean.MatchState.not_available) {
            // setOnClickListener in the constructor made the layout clickable, and this call
            // undoes that, so taps no longer reach the listener.
            binding.layout.setClickable(false)
            binding.fourthIcon.visibility = GONE
        }
    }

    /**
     * Listener for the edit time scenario
     */
    fun setOnClickEditTimeListener(onClickEditTimeListener: EditTimeListener) {
        // Only one listener is kept, so a later call replaces the earlier one.
        editTimeListener = onClickEditTimeListener
    }

    interface EditTimeListener {
        fun onEditTime()
    }
}
