package rewardviews

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import app.data.sponsorship.RewardItem
import app.ui.binding.RewardProgressBinding

/**
 * One step of the rewards ladder: its point and the line to the next step, filled as far as the
 * user's points reach, with the reward's title and points.
 */
class RewardsLadderItemView(context: Context) : FrameLayout(context) {

    private val binding = RewardProgressBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * The line's state is the step's status, so the final step (FILL_STATE) draws no line. The
     * indicator marks the next reward to reach: the first step above the user's points.
     */
    fun bind(status: Int, item: RewardItem, nextPoints: Int, points: Int, connected: Boolean) {
        binding.progressPoint.setPointState(status, item.points, points)
        binding.line.setProgressState(status, points, item.points, nextPoints)
        binding.titleLabel.text = item.title
        binding.textLabel.text = item.points.toString()
        binding.selectViewIndicator.visibility = if (!connected && points < item.points) View.VISIBLE else View.GONE
    }
}
