/*
 * Hosts the favorite-track screen for one direction of a regular ride. It picks the title from the
 * direction extra and adds FavoriteTrackFragment with that direction and the optional come_from
 * value.
 */
package fr.belsavel.belsavel.app.ui.screens.account.regularride.favoritetrack

import android.os.Bundle
import fr.belsavel.belsavel.R
import fr.belsavel.belsavel.app.ui.BaseActivity
import app.model.TripQuery

class FavoriteTrackActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The intent must carry the direction extra; if it is missing, getStringExtra returns null
        // and the cast throws.
        val direction = intent.getStringExtra(TripQuery.KEY_DIRECTION) as String
        val comeFrom = intent?.extras?.getString("come_from")
        title = if (TripQuery.KEY_DEPART == direction) {
            getString(R.string.title_favorite_track_departure)
        } else {
            getString(R.string.title_favorite_track_arrival)
        }
        // The fragment is added only on first creation, because on recreation the fragment manager
        // restores the existing one and a second add would stack a duplicate.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .add(R.id.container, FavoriteTrackFragment.newInstance(direction, comeFrom))
                .commit()
        }
    }
}
