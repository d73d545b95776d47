/*
 * Hosts the brand search screen under the add-car title. No arguments are passed, because the
 * fragment reads its data straight from this activity's intent.
 */
package fr.belsavel.belsavel.app.ui.screens.account.vehicle.brand

import android.os.Bundle
import fr.belsavel.belsavel.R
import fr.belsavel.belsavel.app.ui.BaseActivity

class VehicleBrandActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.title_activity_add_car)

        // Added only on first creation, since a recreated activity gets the fragment back from
        // saved state.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .add(R.id.container, VehicleBrandFragment.newInstance())
                .commit()
        }
    }
}
