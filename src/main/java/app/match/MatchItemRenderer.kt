package app.match

import android.app.Activity
import app.model2.MatchBean
import java.util.Date

/**
 * Common contract for the match step views; each fills its own layout from the match.
 */
interface MatchItemRenderer {
    /**
     * The goal here is to be able to fill the view with the match.
     *
     * @param matchBean the match
     * @param index 1-based index of the step to show
     * @param pickupTime time of the pickup
     */
    fun bind(activity: Activity, matchBean: MatchBean, index: Int, pickupTime: Date)
}
