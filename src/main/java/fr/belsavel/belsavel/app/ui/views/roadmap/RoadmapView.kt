/*
 * Builds a vertical, white-backed list of roadmap rows for one match and binds each row to that
 * match. The rows are created lazily by the first bindMatch call: a dropoff row, then one row per
 * step whose travel mode is recognised, then a pickup row. Every later bindMatch reuses those
 * rows, passing each its position in the list.
 */
package fr.belsavel.belsavel.app.ui.views.roadmap

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.widget.LinearLayout
import app.match.DropoffMatchView
import app.match.DurationLegView
import app.match.FullMatchView
import app.match.MatchItemRenderer
import app.match.PickupMatchView
import app.match.StopMatchView
import app.match.TransitLegView
import app.model2.MatchBean
import app.model2.MatchStepBean
import java.util.Date

class RoadmapView : LinearLayout {
    /**
     * Null until the first bindMatch; once filled it is never rebuilt, and its order matches the
     * order of the child views.
     */
    private var rows: ArrayList<MatchItemRenderer>? = null

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init()
    }

    private fun init() {
        orientation = VERTICAL
        layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        setBackgroundColor(Color.WHITE)
    }

    /**
     * Row order matters because each row's list index is passed to bind. Example: steps walking
     * then transit give dropoff 0, duration 1, transit 2, pickup 3.
     */
    private fun populate(activity: Activity, matchBean: MatchBean) {
        rows = ArrayList()

        val dropoff: DropoffMatchView = DropoffMatchView(activity)
        addView(dropoff)
        rows?.add(dropoff)

        //steps
        for (step in matchBean.stepsList) {
            when (step.travelMode) {
                MatchStepBean.TravelMode.walking -> {
                    val duration: DurationLegView = DurationLegView(activity)
                    addView(duration)
                    rows?.add(duration)
                }

                MatchStepBean.TravelMode.driving -> {
                    val stop: StopMatchView = StopMatchView(activity)
                    addView(stop)
                    rows?.add(stop)
                }

                MatchStepBean.TravelMode.carpooling -> {
                    val full: FullMatchView = FullMatchView(activity)
                    addView(full)
                    rows?.add(full)
                }

                MatchStepBean.TravelMode.transit -> {
                    val transit: TransitLegView = TransitLegView(activity)
                    addView(transit)
                    rows?.add(transit)
                }

                else -> {
                    // other or missing travel modes get no row
                }
            }
        }

        val stop: PickupMatchView = PickupMatchView(activity)
        addView(stop)
        rows?.add(stop)
    }

    /**
     * Rows are built only on the first call, so later calls rebind the existing rows, whose count
     * and kinds stay those of the first match bound.
     */
    fun bindMatch(activity: Activity, matchBean: MatchBean, pickupTime: Date) {
        if (rows == null) {
            populate(activity, matchBean)
        }

        if (rows != null) {
            val size: Int = rows!!.size
            for (row in 0..<size) {
                rows!!.get(row).bind(activity, matchBean, row, pickupTime)
            }
        }
    }
}
