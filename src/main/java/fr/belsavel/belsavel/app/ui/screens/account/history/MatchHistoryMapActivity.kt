/*
 * Reads a match as a JSON string extra and passes it, together with the fixed arguments 2 and
 * null, to a new map fragment shown in the content container under the match-map title.
 */
package fr.belsavel.belsavel.app.ui.screens.account.history

import android.os.Bundle

import fr.belsavel.belsavel.app.ui.BaseActivity

import dk.fdm.tamed.R

import fr.belsavel.belsavel.app.ui.screens.match.copilot.CopilotMapFragment as MatchMapFragment

import app.model2.MatchBean as Match

class MatchHistoryMapActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.match_map_screen_title)
        // Read before the saved-state check. It is null when the extra is absent, and the value is
        // passed on unchanged.
        val matchBeanJsonStr = intent.getStringExtra(Match.EXTRA_MATCH_JSON)
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                    .add(R.id.content, MatchMapFragment.newInstance(matchBeanJsonStr, 2, null))
                    .commit()
        }
    }

}
