/*
 * Hosts MatchFiltersFragment under the match-filters title, adding it to the container only when
 * there is no saved state, because a recreated activity gets its fragment restored.
 */
package fr.belsavel.belsavel.app.ui.screens.hub.matchfilters

import android.os.Bundle
import fr.belsavel.belsavel.R
import fr.belsavel.belsavel.app.ui.BaseActivity

class MatchFiltersActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.match_filters_activity_title)
        if (savedInstanceState == null) {
            supportFragmentManager
                .beginTransaction()
                .replace(R.id.container, MatchFiltersFragment.create())
                .commit()
        }
    }
}
