/*
 * Hosts the regular-ride screen by setting the title and, on first creation only, adding
 * RegularRideFragment to R.id.content, so a restored instance reuses the fragment the
 * FragmentManager recreates.
 */
package fr.belsavel.belsavel.app.ui.screens.account.regularride.regularride

import android.os.Bundle
import fr.belsavel.belsavel.R
import fr.belsavel.belsavel.app.ui.BaseActivity

class RegularRideActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.my_regular_itinerary)
        if (savedInstanceState == null) {
            supportFragmentManager
                .beginTransaction()
                .add(R.id.content, RegularRideFragment.create())
                .commit()
        }
    }

}
