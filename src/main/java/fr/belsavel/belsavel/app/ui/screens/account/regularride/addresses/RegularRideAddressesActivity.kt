package fr.belsavel.belsavel.app.ui.screens.account.regularride.addresses

import android.os.Bundle
import fr.belsavel.belsavel.R
import fr.belsavel.belsavel.app.ui.BaseActivity

/**
 * Allows to select the origin and destination of a regular ride if exists
 */
class RegularRideAddressesActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.regular_ride_addresses_title)
        // Added only on first creation. After recreation the fragment manager restores the
        // existing fragment, and adding again would stack a second copy.
        if (savedInstanceState == null) {
            supportFragmentManager
                .beginTransaction()
                .add(R.id.content_frame, RegularRideAddressesFragment.createInstance())
                .commit()
        }
    }
}
