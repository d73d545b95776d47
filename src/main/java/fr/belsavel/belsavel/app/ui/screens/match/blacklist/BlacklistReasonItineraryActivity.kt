/*
 * Hosts the itinerary step that follows a blacklist reason. It takes the reason code from the
 * intent under TripQuery.KEY_DIRECTION and places a BlacklistReasonItineraryFragment built from
 * it.
 */
package fr.belsavel.belsavel.app.ui.screens.match.blacklist

import android.os.Bundle
import fr.belsavel.belsavel.R
import fr.belsavel.belsavel.app.ui.BaseActivity
import app.model.TripQuery

class BlacklistReasonItineraryActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.match_blacklist_reason_itinerary_title)
        // The cast throws if the extra is absent. BlacklistReasonFragment always puts the reason
        // code under this key.
        val reason = intent.getStringExtra(TripQuery.KEY_DIRECTION) as String
        // On recreation the restored fragment is kept, so a new one is only added the first time.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.fragment_container, BlacklistReasonItineraryFragment.newInstance(reason))
                .commit()
        }
    }
}
