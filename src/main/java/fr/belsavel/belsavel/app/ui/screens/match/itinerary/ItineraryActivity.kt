/*
 * Hosts the itinerary screen: it sets the title and places an ItineraryFragment, built with the
 * match id from the launching intent, into the content container.
 */
package fr.belsavel.belsavel.app.ui.screens.match.itinerary

import android.os.Bundle
import fr.belsavel.belsavel.R
import fr.belsavel.belsavel.app.ui.BaseActivity

class ItineraryActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.title_activity_roadmap)

        val matchId = intent.getStringExtra(ItineraryFragment.EXTRA_MATCH_ID_KEY)

        // Skipped on recreation, because the fragment manager restores the existing fragment by
        // itself.
        if (savedInstanceState == null) {
            supportFragmentManager
                .beginTransaction()
                .replace(R.id.contentContainer, ItineraryFragment.newInstance(matchId))
                .commit()
        }
    }
}
