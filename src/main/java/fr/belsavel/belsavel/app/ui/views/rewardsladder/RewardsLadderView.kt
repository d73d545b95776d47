/*
 * Rebuilds a vertical column of RewardsLadderItemView rows from reward items and the user's
 * points, one row per item. Each row gets its marker status, the next threshold and the connected
 * flag.
 */
package fr.belsavel.belsavel.app.ui.views.rewardsladder

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.LinearLayout
import app.data.sponsorship.RewardItem
import rewardviews.RewardsLadderItemView

class RewardsLadderView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    fun setItems(plans: ArrayList<RewardItem>?, points: Int) {
        removeAllViews()
        if (plans == null) {
            return
        }
        // The zero-point entry is inserted into the caller's own list, so a second call with the
        // same list adds no further entry.
        if (plans.size > 0 && plans[0].points != 0) {
            val item = RewardItem()
            item.points = 0
            plans.add(0, item)
        }
        var connected = false
        for (i in plans.indices) {
            val status: Int = if (i == 0) {
                RewardProgressPointView.REWARD_STATUS_INITIAL
            } else if (i == plans.size - 1) {
                RewardProgressPointView.REWARD_STATUS_FINAL
            } else {
                RewardProgressPointView.REWARD_STATUS_INTERMEDIATE
            }
            val itemView = RewardsLadderItemView(context)
            var nextPoints = plans[i].points
            if (i < plans.size - 1) {
                nextPoints = plans[i + 1].points
            }
            itemView.bind(status, plans[i], nextPoints, points, connected)
            // connected is updated after bind, so it is false up to and including the first item
            // above points and true for every later one. With 150 points and items 0, 100, 200,
            // 300, only the 300 row gets true.
            if (points < plans[i].points) {
                connected = true
            }
            addView(itemView)
        }
    }

    init {
        orientation = LinearLayout.VERTICAL
        layoutParams = LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }
}
