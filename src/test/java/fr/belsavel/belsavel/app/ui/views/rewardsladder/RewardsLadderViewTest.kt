/*
 * Tests RewardsLadderView.setItems, which builds one step for zero points plus one step per
 * reward. Each step shows the reward's title, and only the next reward above the user's points is
 * marked as selected.
 */
package fr.belsavel.belsavel.app.ui.views.rewardsladder

import android.view.View
import app.data.sponsorship.RewardItem
import app.ui.binding.RewardProgressBinding
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import rewardviews.RewardsLadderItemView

/** The sponsorship screen's rewards ladder: one step a reward, from zero points up. */
@RunWith(RobolectricTestRunner::class)
class RewardsLadderViewTest {

    private fun reward(points: Int, title: String) = RewardItem().apply { this.points = points; this.title = title }

    /**
     * Each ladder child is a RewardsLadderItemView whose first child is bound as a
     * RewardProgressBinding.
     */
    private fun step(ladder: RewardsLadderView, index: Int) =
        RewardProgressBinding.bind((ladder.getChildAt(index) as RewardsLadderItemView).getChildAt(0))

    @Test
    fun laddersStartAtZeroAndMarkTheNextReward() {
        val ladder = RewardsLadderView(RuntimeEnvironment.getApplication(), null)
        ladder.setItems(arrayListOf(reward(10, "Coffee"), reward(50, "Cinema")), 20)

        // Two rewards plus the zero step make three children.
        assertEquals(3, ladder.childCount)
        assertEquals("0", step(ladder, 0).textLabel.text.toString())
        assertEquals("Cinema", step(ladder, 2).titleLabel.text.toString())
        // 20 points: the 10-point reward is reached, the 50-point one is the next to reach.
        assertEquals(View.GONE, step(ladder, 1).selectViewIndicator.visibility)
        assertEquals(View.VISIBLE, step(ladder, 2).selectViewIndicator.visibility)
    }

    @Test
    fun noRewardsLeaveAnEmptyLadder() {
        val ladder = RewardsLadderView(RuntimeEnvironment.getApplication(), null)
        ladder.setItems(arrayListOf(reward(10, "Coffee")), 0)
        // A null list clears the step built by the previous call, leaving no children.
        ladder.setItems(null, 0)
        assertEquals(0, ladder.childCount)
    }
}
