package fr.belsavel.belsavel.app.ui.screens.account.regularride.hours

import android.os.Bundle
import fr.belsavel.belsavel.R
import fr.belsavel.belsavel.app.ui.BaseActivity

/**
 * Activity hôte du Fragment de réglage horaire
 */
class RegularRideHoursActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.track_stop_selection_title)

        // Le fragment n'est ajouté qu'à la première création
        if (savedInstanceState == null) {
            // After recreation the fragment manager restores the existing fragment, so adding it
            // again would stack a duplicate.
            supportFragmentManager.beginTransaction()
                .add(R.id.contentMain, RegularRideHoursFragment.newInstance())
                .commit()
        }
    }
}
