/*
 * A tag whose label and colours follow a challenge status. The constructor applies nothing, so the
 * tag gets its look only from setStatus.
 */
package fr.belsavel.belsavel.app.ui.views.tag

import android.content.Context
import android.util.AttributeSet
import fr.belsavel.belsavel.R
import app.model.Challenge
import tags.TagView

/**
 * Displays a challenge status tag.
 */

class TagStatusView : TagView {
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    /**
     * Ongoing, incoming and finished each map to a label with white_400 and green, blue or orange;
     * any other status leaves the tag unchanged.
     */
    fun setStatus(stat: Challenge.ChallengeStatus) {
        when (stat) {
            Challenge.ChallengeStatus.ongoing -> setup(
                R.string.tag_challenge_status_ongoing,
                R.color.white_400,
                R.color.battle_green
            )

            Challenge.ChallengeStatus.incoming -> setup(
                R.string.tag_challenge_status_incoming,
                R.color.white_400,
                R.color.battle_blue
            )

            Challenge.ChallengeStatus.finished -> setup(
                R.string.tag_challenge_status_finished,
                R.color.white_400,
                R.color.orange
            )

            else -> {
            }
        }
    }
}
