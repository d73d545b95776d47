/*
 * Hosts the map fragment for one match, taking the match id and zoom target from the intent. The
 * screen closes as soon as the bus reports that the match was deleted or updated. The bus listener
 * is registered in onResume and unregistered in onPause, so events are handled only while the
 * activity is in the foreground.
 */
package fr.belsavel.belsavel.app.ui.screens.match

import com.squareup.otto.Subscribe
import android.os.Bundle
import app.model4.MatchHolder
import app.model4.MatchId
import app.util.InstanceHolder
import fr.belsavel.belsavel.R
import fr.belsavel.belsavel.app.ui.BaseActivity
import fr.belsavel.belsavel.app.ui.screens.match.copilot.CopilotMapFragment

class MatchMapActivity : BaseActivity() {
    private var matchId: String? = null

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.chat_fence_map_button)
        matchId = intent.getStringExtra(MATCH_ID_INTENT_PARAM)

        // After recreation the fragment manager restores the existing map fragment, so adding it
        // again would stack a duplicate.
        if (savedInstanceState == null) {
            val zoomOn = intent.getStringExtra(ZOOM_ON_INTENT_PARAM)
            supportFragmentManager.beginTransaction()
                .add(R.id.content, CopilotMapFragment.newInstance(matchId,2,zoomOn, "MatchMap"))
                .commit()
        }
    }

    @Subscribe
    fun onDeleteMatchEvent(matchId: MatchId) {
        if (matchId.matchId != null && matchId.matchId == this.matchId) {
            runOnUiThread { this.finishOnDelete() }
        }
    }

    @Subscribe
    fun onMatchUpdatedEvent(matchHolder: MatchHolder) {
        // Any update to this match closes the map rather than refreshing it.
        if (matchHolder.matchBean != null && matchHolder.matchBean?.id == matchId) {
            runOnUiThread { this.finishOnUpdate() }
        }
    }

    override fun onPause() {
        try {
            InstanceHolder.instanceThreadEnforcer.unregister(this)
        } catch (ex: IllegalArgumentException) {
        }

        super.onPause()
    }

    public override fun onResume() {
        super.onResume()
        // Unlike unregister in onPause, this call is not wrapped, so a bus exception here
        // propagates.
        InstanceHolder.instanceThreadEnforcer.register(this)
    }

    private fun finishOnDelete() {
        finish()
    }

    private fun finishOnUpdate() {
        finish()
    }

    companion object {
        const val MATCH_ID_INTENT_PARAM = "extra_match_id"
        const val ZOOM_ON_INTENT_PARAM = "extra_zoom_on"
    }
}
